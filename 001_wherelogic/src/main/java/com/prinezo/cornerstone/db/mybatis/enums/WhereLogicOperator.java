/*
 * Lists the comparison operators a condition may use, each paired with the SQL text written
 * between the column and its placeholder.
 */
package com.prinezo.cornerstone.db.mybatis.enums;

/**
 * 条件操作，及其对应的sql片段
 */
public enum WhereLogicOperator {
    EQ("="),
    NE("<>"),
    GT(">"),
    GE(">="),
    LT("<"),
    LE("<="),
    LIKE("LIKE"),
    IN("IN"),
    NOT_IN("NOT IN");

    private final String sqlSegment;

    WhereLogicOperator(String sqlSegment) {
        this.sqlSegment = sqlSegment;
    }

    public String getSqlSegment() {
        return sqlSegment;
    }
}
