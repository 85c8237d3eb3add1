// Stands in for com.lidroid.xutils.db.sqlite.Selector (xUtils 2, served by no registry):
// the entity class, WHERE terms and order of a DbUtils query. where/or/orderBy change this
// selector and return it.
package com.lidroid.xutils.db.sqlite;

import java.util.List;

public class Selector {

    private final Class<?> mEntityType;
    private WhereBuilder mWhere;
    private String mOrderBy;

    private Selector(Class<?> entityType) {
        mEntityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String columnName, String op, Object value) {
        mWhere = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector or(String columnName, String op, Object value) {
        if (mWhere == null) {
            return where(columnName, op, value);
        }
        mWhere.or(columnName, op, value);
        return this;
    }

    public Selector orderBy(String columnName, boolean desc) {
        mOrderBy = WhereBuilder.quote(columnName) + (desc ? " DESC" : " ASC");
        return this;
    }

    public Class<?> getEntityType() {
        return mEntityType;
    }

    /**
     * " WHERE ... ORDER BY ..." (each part only when set); the parameters are added to args.
     */
    public String toSql(List<Object> args, boolean withOrder) {
        StringBuilder sql = new StringBuilder();
        if (mWhere != null) {
            sql.append(" WHERE ").append(mWhere.toSql(args));
        }
        if (withOrder && mOrderBy != null) {
            sql.append(" ORDER BY ").append(mOrderBy);
        }
        return sql.toString();
    }
}
