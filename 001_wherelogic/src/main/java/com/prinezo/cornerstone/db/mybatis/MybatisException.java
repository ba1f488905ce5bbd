package com.prinezo.cornerstone.db.mybatis;

/**
 * Unchecked exception for where-logic that cannot be turned into SQL.
 */
public class MybatisException extends RuntimeException {
    public MybatisException(String message) {
        super(message);
    }
}
