/*
 * Builds a WHERE clause by asking each of the context's conditions, in insertion order, for an SQL
 * segment and joining the results with AND.
 */
package com.prinezo.cornerstone.db.mybatis.wherelogic;

import java.util.Map;
import java.util.StringJoiner;

/**
 * Joins the conditions' segments with AND after WHERE; gives "" when there is none.
 */
public class DefaultWhereLogicParser implements WhereLogicParser {
    @Override
    public String parseWhereLogic(WhereLogicContext whereLogicContext) {
        Map<String, Object> additionMap = whereLogicContext.getAdditionMap();
        // With no segments, the empty value yields "" rather than a bare WHERE.
        StringJoiner where = new StringJoiner(" AND ", "WHERE ", "").setEmptyValue("");
        for (Map.Entry<String, WhereLogicPlainCondition> entry : whereLogicContext.getConditions().entrySet()) {
            String paramName = entry.getKey();
            String segment = entry.getValue().parseStaticCondition(paramName);
            // The runtime form is asked only when the static form gives null; it gets the bound
            // value and the shared map, which it may add to.
            if (segment == null) {
                segment = entry.getValue().parseRuntimeCondition(paramName, additionMap.get(paramName), additionMap);
            }
            // A segment that is still null leaves the condition out, as the test shows for an
            // empty NOT IN list.
            if (segment != null) {
                where.add(segment.trim());
            }
        }
        return where.toString();
    }
}
