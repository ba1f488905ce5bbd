/*
 * Turns a collection into MyBatis #{...} placeholders and binds each element in a shared parameter
 * map under an indexed key.
 */
package com.prinezo.cornerstone.db.mybatis.util;

import java.util.Collection;
import java.util.Map;
import java.util.StringJoiner;

public final class MybatisSqlUtils {
    /**
     * 集合元素依次放入additionMap，键为 itemName_下标
     *
     * @return 逗号分隔的占位符，如 #{ids_0},#{ids_1}
     */
    public static String formatCollection2ParameterMappings(String itemName, Collection<?> collection,
                                                            Map<String, Object> additionMap) {
        StringJoiner placeholders = new StringJoiner(",");
        int index = 0;
        for (Object item : collection) {
            // Keys count up from 0 in iteration order: itemName ids with [3, 4] puts ids_0=3 and
            // ids_1=4 and yields #{ids_0},#{ids_1}. An empty collection adds nothing and yields an
            // empty string.
            String key = itemName + "_" + index++;
            additionMap.put(key, item);
            placeholders.add("#{" + key + "}");
        }
        return placeholders.toString();
    }
}
