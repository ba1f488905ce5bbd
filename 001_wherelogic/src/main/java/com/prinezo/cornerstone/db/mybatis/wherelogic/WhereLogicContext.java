/*
 * Collects conditions and the values they bind, which DefaultWhereLogicParser turns into SQL and
 * MyBatis parameters.
 */
package com.prinezo.cornerstone.db.mybatis.wherelogic;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 条件（按参数名，添加顺序）及需绑定的参数值
 */
public class WhereLogicContext {
    /**
     * Insertion order here sets the order of segments in the WHERE clause. Adding a name again
     * replaces its condition but keeps its first position.
     */
    private final Map<String, WhereLogicPlainCondition> conditions = new LinkedHashMap<>();
    private final Map<String, Object> additionMap = new HashMap<>();

    /**
     * Checks the condition against the param's class and binds the param under paramName.
     */
    public WhereLogicContext addCondition(String paramName, WhereLogicPlainCondition condition, Object param) {
        // The condition is checked against the value's runtime class when it is added, so a type
        // mismatch fails here. A null param throws NullPointerException, and only the condition
        // that the check returns is stored.
        conditions.put(paramName, condition.checkWithParamType(param.getClass()));
        additionMap.put(paramName, param);
        return this;
    }

    public Map<String, WhereLogicPlainCondition> getConditions() {
        return conditions;
    }

    public Map<String, Object> getAdditionMap() {
        return additionMap;
    }
}
