/*
 * Emptiness check that treats a null collection the same as one with no elements.
 */
package com.prinezo.cornerstone.db.mybatis.util;

import java.util.Collection;

public final class MybatisCollectionUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
