/*
 * Argument checks that throw MybatisException with the caller's message, so bad where-logic input
 * fails with one unchecked type.
 */
package com.prinezo.cornerstone.db.mybatis.util;

import com.prinezo.cornerstone.db.mybatis.MybatisException;

/**
 * Throws MybatisException with the given message when a check fails.
 */
public final class MybatisAssert {
    public static void notNull(Object object, String message) {
        if (object == null) {
            throw new MybatisException(message);
        }
    }

    public static void notEmpty(String text, String message) {
        // Null and the zero-length string both fail, but a string of only spaces passes.
        if (text == null || text.isEmpty()) {
            throw new MybatisException(message);
        }
    }
}
