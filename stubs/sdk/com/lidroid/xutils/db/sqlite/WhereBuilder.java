// Stands in for com.lidroid.xutils.db.sqlite.WhereBuilder (xUtils 2, served by no registry):
// a WHERE clause of "column op value" terms; the values are bound as parameters, never
// written into the SQL.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class WhereBuilder {

    private static final Set<String> OPERATORS = new HashSet<String>(Arrays.asList(
            "=", "==", "!=", "<>", "<", ">", "<=", ">=", "LIKE", "NOT LIKE"));

    private final StringBuilder mSql = new StringBuilder();
    private final List<Object> mArgs = new ArrayList<Object>();

    private WhereBuilder() {
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        WhereBuilder builder = new WhereBuilder();
        builder.append(null, columnName, op, value);
        return builder;
    }

    WhereBuilder or(String columnName, String op, Object value) {
        append("OR", columnName, op, value);
        return this;
    }

    private void append(String connector, String columnName, String op, Object value) {
        String operator = op.trim().toUpperCase(Locale.US);
        // Only these operators pass; IN and BETWEEN, which xUtils' WhereBuilder also accepts,
        // throw here.
        if (!OPERATORS.contains(operator)) {
            throw new IllegalArgumentException("unsupported operator: " + op);
        }
        if (connector != null) {
            mSql.append(' ').append(connector).append(' ');
        }
        mSql.append(quote(columnName));
        if (value == null && (operator.equals("=") || operator.equals("=="))) {
            mSql.append(" IS NULL");
        } else if (value == null && (operator.equals("!=") || operator.equals("<>"))) {
            mSql.append(" IS NOT NULL");
        } else if (value == null) {
            mSql.append(' ').append(operator).append(" NULL");
        } else {
            mSql.append(' ').append(operator).append(" ?");
            mArgs.add(value);
        }
    }

    /**
     * The clause without "WHERE"; its parameters are added to args in order.
     */
    public String toSql(List<Object> args) {
        args.addAll(mArgs);
        return mSql.toString();
    }

    public static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}
