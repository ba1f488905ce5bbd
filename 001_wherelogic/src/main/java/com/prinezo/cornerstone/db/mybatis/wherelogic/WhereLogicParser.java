package com.prinezo.cornerstone.db.mybatis.wherelogic;

/**
 * Implementations turn a WhereLogicContext into one where-clause SQL string.
 */
public interface WhereLogicParser {
    /**
     * 解析为字符串
     *
     * @param whereLogicContext 上下文
     * @return 字符串
     */
    String parseWhereLogic(WhereLogicContext whereLogicContext);
}
