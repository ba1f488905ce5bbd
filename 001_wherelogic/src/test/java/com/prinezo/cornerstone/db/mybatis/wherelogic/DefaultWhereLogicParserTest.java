/*
 * Runs DefaultWhereLogicParser and WhereLogicContext together. One test checks the generated
 * clause and the values bound for MyBatis; the other checks which invalid inputs raise
 * MybatisException and with what message.
 */
package com.prinezo.cornerstone.db.mybatis.wherelogic;

import com.prinezo.cornerstone.db.mybatis.MybatisException;
import com.prinezo.cornerstone.db.mybatis.enums.WhereLogicOperator;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.TreeMap;

import static com.prinezo.cornerstone.db.mybatis.enums.WhereLogicOperator.*;
import static org.junit.Assert.*;

public class DefaultWhereLogicParserTest {
    private final WhereLogicParser parser = new DefaultWhereLogicParser();

    @Test
    public void parsesConditionsIntoWhereClauseAndBoundValues() {
        WhereLogicContext context = new WhereLogicContext()
                .addCondition("age", new WhereLogicPlainCondition("age", GT), 18)
                .addCondition("name", new WhereLogicPlainCondition("name", LIKE), "li")
                .addCondition("ids", new WhereLogicPlainCondition("id", IN), Arrays.asList(3, 4))
                .addCondition("none", new WhereLogicPlainCondition("id", NOT_IN), Collections.emptyList());
        // Segments follow addCondition order. The empty NOT IN list gives no segment, and the IN
        // list expands into one placeholder per element.
        assertEquals("WHERE age > #{age} AND name LIKE ( #{name} ) AND id IN ( #{ids_0},#{ids_1} )",
                parser.parseWhereLogic(context));
        // The map goes through a TreeMap because it is a HashMap with no fixed order. The LIKE
        // value is stored wrapped in percent signs, and the list elements are bound as ids_0 and
        // ids_1 beside the list itself.
        assertEquals("{age=18, ids=[3, 4], ids_0=3, ids_1=4, name=%li%, none=[]}",
                new TreeMap<>(context.getAdditionMap()).toString());
        // A context with no conditions gives an empty string, not WHERE.
        assertEquals("", parser.parseWhereLogic(new WhereLogicContext()));
    }

    @Test
    public void rejectsInvalidConditions() {
        assertFails("column is null", () -> new WhereLogicPlainCondition(null, EQ));
        // Mismatches between operator and collection fail inside addCondition, before any parsing.
        assertFails("param type is collection or array,operator must be in or not_in", () -> context(GT, Arrays.asList(1)));
        assertFails("param type not a collection or array,operator cannot be in or not_in", () -> context(IN, 1));
        // LIKE with a non-string passes addCondition and fails only when the parser builds the
        // segment.
        assertFails("operator is LIKE,but param is not a string!", () -> parser.parseWhereLogic(context(LIKE, 1)));
    }

    private static WhereLogicContext context(WhereLogicOperator operator, Object param) {
        return new WhereLogicContext().addCondition("a", new WhereLogicPlainCondition("a", operator), param);
    }

    private static void assertFails(String message, Runnable call) {
        // call::run adapts the Runnable for JUnit's assertThrows, and the exact message text is
        // compared.
        assertEquals(message, assertThrows(MybatisException.class, call::run).getMessage());
    }
}
