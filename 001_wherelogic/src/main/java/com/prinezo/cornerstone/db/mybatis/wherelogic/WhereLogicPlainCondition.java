/*
 * Represents one column-and-operator condition of a query and turns it into a MyBatis SQL fragment
 * that uses #{...} placeholders. checkWithParamType ties collection and array parameter types to
 * IN/NOT_IN and bars those two operators for every other type. parseStaticCondition builds a fixed
 * fragment ahead of time for ordinary operators, but returns null for IN, NOT_IN and LIKE. Those
 * three are handled by parseRuntimeCondition, which needs the actual value; it puts the values to
 * bind into the caller's additionMap and returns a fragment that refers to them by name.
 */
package com.prinezo.cornerstone.db.mybatis.wherelogic;

import com.prinezo.cornerstone.db.mybatis.MybatisException;
import com.prinezo.cornerstone.db.mybatis.enums.WhereLogicOperator;
import com.prinezo.cornerstone.db.mybatis.util.MybatisAssert;
import com.prinezo.cornerstone.db.mybatis.util.MybatisCollectionUtils;
import com.prinezo.cornerstone.db.mybatis.util.MybatisSqlUtils;

import java.util.Collection;
import java.util.Map;

/**
 * query中的普通条件表达式
 */
public class WhereLogicPlainCondition {
    /**
     * 对应数据库的字段名
     */
    private final String column;
    /**
     * 条件操作
     */
    private final WhereLogicOperator operator;

    public WhereLogicPlainCondition(String columnName, WhereLogicOperator operator) {
        MybatisAssert.notNull(columnName, "column is null");
        MybatisAssert.notNull(operator, "operator is null");
        this.column = columnName;
        this.operator = operator;
    }

    public String getColumn() {
        return column;
    }

    public WhereLogicOperator getOperator() {
        return operator;
    }

    /**
     * Returns this so the check can be chained; a mismatch throws MybatisException, e.g. a List
     * parameter type with any operator other than IN or NOT_IN.
     */
    WhereLogicPlainCondition checkWithParamType(Class<?> paramType) {
        if (Collection.class.isAssignableFrom(paramType) || paramType.isArray()) {
            if (operator != WhereLogicOperator.IN &&
                    operator != WhereLogicOperator.NOT_IN) {
                throw new MybatisException("param type is collection or array,operator must be in or not_in");
            }
        } else {
            if (operator == WhereLogicOperator.IN ||
                    operator == WhereLogicOperator.NOT_IN) {
                throw new MybatisException("param type not a collection or array,operator cannot be in or not_in");
            }
        }
        return this;
    }

    /**
     * 静态编译解析，生成预编译sql
     * IN/NOT_IN/LIKE比较特殊，没生成，而交由动态解析生成
     *
     * @return sql segment
     */
    String parseStaticCondition(String replacement) {
        MybatisAssert.notEmpty(replacement, "replacement is empty");
        if (WhereLogicOperator.IN == this.operator
                || WhereLogicOperator.NOT_IN == this.operator
                || WhereLogicOperator.LIKE == this.operator
        ) {
            // Null means no static fragment exists, so the condition must be built by
            // parseRuntimeCondition.
            return null;
        } else {
            // With column name, an operator segment of = and replacement p1, this produces "name =
            // #{p1} ", trailing space included.
            return String.format("%s %s #{%s} ", this.column, this.operator.getSqlSegment(), replacement);
        }
    }

    /**
     * 构造的sql片段为sql语句的一部分
     *
     * @param itemName      参数名
     * @param param         运行时参数
     * @param additionMap   用于IN/NOT_IN 生成sql片段 的集合整形参数的补充
     * @return sql片段，IN/NOT_IN 的集合为空时返回null
     */
    protected String parseRuntimeCondition(String itemName, Object param, final Map<String, Object> additionMap) {
        MybatisAssert.notEmpty(itemName, "itemName is empty");
        MybatisAssert.notNull(param, "param is empty");
        MybatisAssert.notNull(additionMap, "additionMap is null");

        if (WhereLogicOperator.LIKE == this.operator) {
            if (!(param instanceof String)) {
                throw new MybatisException("operator is " + this.operator.getSqlSegment() + ",but param is not a string!");
            }
            //LIKE比较特殊，参数两侧加上通配符后作为预编译参数传入
            additionMap.put(itemName, "%" + param.toString() + "%");
            return String.format("%s %s ( #{%s} ) ", this.column, this.operator.getSqlSegment(), itemName);
        } else if (WhereLogicOperator.IN != this.operator
                && WhereLogicOperator.NOT_IN != this.operator) {
            // Every operator other than LIKE, IN and NOT_IN binds the value unchanged under
            // itemName.
            additionMap.put(itemName, param);
            return String.format("%s %s #{%s} ", this.column, this.operator.getSqlSegment(), itemName);
        } else {
            // Only Collection instances are accepted at this point.
            if (!(param instanceof Collection)) {
                throw new MybatisException("operator is " + this.operator.getSqlSegment() + ",but param is not a collection!");
            }
            Collection<?> collectionParam = (Collection<?>) param;
            if (MybatisCollectionUtils.isEmpty(collectionParam)) {
                // An empty collection produces no fragment; the caller receives null, as the
                // method's comment states.
                return null;
            }
            // IN/NOT_IN 将集合中的元素展开为多个预编译参数
            return String.format("%s %s ( %s )", this.column,
                    this.operator.getSqlSegment(),
                    MybatisSqlUtils.formatCollection2ParameterMappings(itemName, collectionParam, additionMap));
        }
    }
}
