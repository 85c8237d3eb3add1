// Stands in for com.lidroid.xutils.DbUtils (xUtils 2, served by no registry): stores entity
// objects in an SQLite file of the app over android.database.sqlite. One table per class
// (@Table name, else the class name), one column per non-static, non-transient field of a
// plain type (the field name); the key is the @Id field, else a field named "id" or "_id", and
// an int/long key is filled by the database. Tables are made on first use. Values always go
// in as bound parameters.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    /** One instance per database file. */
    private static final Map<String, DbUtils> sInstances = new HashMap<String, DbUtils>();
    private static final Map<Class<?>, TableInfo> sTables = new ConcurrentHashMap<Class<?>, TableInfo>();

    private final SQLiteDatabase mDatabase;
    private final Set<String> mCreatedTables = Collections.synchronizedSet(new HashSet<String>());

    private DbUtils(SQLiteDatabase database) {
        mDatabase = database;
    }

    public static DbUtils create(Context context, String dbName) {
        return create(context, dbName, 1, null);
    }

    public static synchronized DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        String path = context.getDatabasePath(dbName).getPath();
        DbUtils db = sInstances.get(path);
        if (db == null || !db.mDatabase.isOpen()) {
            db = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            sInstances.put(path, db);
        }
        int oldVersion = db.mDatabase.getVersion();
        if (oldVersion != dbVersion) {
            // A new file (version 0) is only stamped; a changed version goes to the listener.
            if (oldVersion != 0 && listener != null) {
                listener.onUpgrade(db, oldVersion, dbVersion);
            }
            db.mDatabase.setVersion(dbVersion);
        }
        return db;
    }

    public void save(Object entity) throws DbException {
        TableInfo table = table(entity.getClass());
        insert(table, entity, false);
    }

    /**
     * An entity whose key is set replaces the row with that key; one without a key is saved.
     */
    public void saveOrUpdate(Object entity) throws DbException {
        TableInfo table = table(entity.getClass());
        Object id = table.id == null ? null : table.id.get(entity);
        insert(table, entity, id != null && !(table.autoIncrement && ((Number) id).longValue() == 0));
    }

    public void update(Object entity, String... updateColumnNames) throws DbException {
        TableInfo table = table(entity.getClass());
        Object id = table.id == null ? null : table.id.get(entity);
        if (id == null) {
            throw new DbException("update needs the key of " + table.name);
        }
        List<Object> args = new ArrayList<Object>();
        String set = setClause(table, entity, args, updateColumnNames, false);
        args.add(id);
        execute("UPDATE " + WhereBuilder.quote(table.name) + " SET " + set + " WHERE "
                + WhereBuilder.quote(table.id.name) + " = ?", args);
    }

    public void update(Object entity, WhereBuilder whereBuilder, String... updateColumnNames) throws DbException {
        TableInfo table = table(entity.getClass());
        List<Object> args = new ArrayList<Object>();
        String set = setClause(table, entity, args, updateColumnNames, !table.autoIncrement);
        execute("UPDATE " + WhereBuilder.quote(table.name) + " SET " + set + where(whereBuilder, args), args);
    }

    public void delete(Object entity) throws DbException {
        TableInfo table = table(entity.getClass());
        Object id = table.id == null ? null : table.id.get(entity);
        if (id == null) {
            throw new DbException("delete needs the key of " + table.name);
        }
        List<Object> args = new ArrayList<Object>();
        args.add(id);
        execute("DELETE FROM " + WhereBuilder.quote(table.name) + " WHERE " + WhereBuilder.quote(table.id.name) + " = ?", args);
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        TableInfo table = table(entityType);
        List<Object> args = new ArrayList<Object>();
        execute("DELETE FROM " + WhereBuilder.quote(table.name) + where(whereBuilder, args), args);
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        TableInfo table = table(entityType);
        if (table.id == null) {
            throw new DbException("no key in " + table.name);
        }
        List<Object> args = new ArrayList<Object>();
        args.add(idValue);
        List<T> list = query(table, " WHERE " + WhereBuilder.quote(table.id.name) + " = ? LIMIT 1", args);
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> T findFirst(Selector selector) throws DbException {
        TableInfo table = table(selector.getEntityType());
        List<Object> args = new ArrayList<Object>();
        List<T> list = query(table, selector.toSql(args, true) + " LIMIT 1", args);
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> findAll(Selector selector) throws DbException {
        TableInfo table = table(selector.getEntityType());
        List<Object> args = new ArrayList<Object>();
        return query(table, selector.toSql(args, true), args);
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return query(table(entityType), "", new ArrayList<Object>());
    }

    public long count(Class<?> entityType) throws DbException {
        return count(Selector.from(entityType));
    }

    public long count(Selector selector) throws DbException {
        TableInfo table = table(selector.getEntityType());
        List<Object> args = new ArrayList<Object>();
        String sql = "SELECT COUNT(*) FROM " + WhereBuilder.quote(table.name) + selector.toSql(args, false);
        try {
            SQLiteStatement statement = mDatabase.compileStatement(sql);
            try {
                bindAll(statement, args);
                return statement.simpleQueryForLong();
            } finally {
                statement.close();
            }
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    // ---- SQL ----

    private void insert(TableInfo table, Object entity, boolean replace) throws DbException {
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> args = new ArrayList<Object>();
        boolean withId = table.id != null && (replace || !table.autoIncrement);
        for (ColumnInfo column : table.columns) {
            if (column == table.id && !withId) {
                continue;
            }
            if (args.size() > 0) {
                names.append(", ");
                marks.append(", ");
            }
            names.append(WhereBuilder.quote(column.name));
            marks.append('?');
            args.add(column.valueOf(entity));
        }
        String sql = (replace ? "INSERT OR REPLACE INTO " : "INSERT INTO ") + WhereBuilder.quote(table.name)
                + (args.isEmpty() ? " DEFAULT VALUES" : " (" + names + ") VALUES (" + marks + ")");
        try {
            SQLiteStatement statement = mDatabase.compileStatement(sql);
            try {
                bindAll(statement, args);
                long rowId = statement.executeInsert();
                if (rowId == -1) {
                    throw new DbException("insert into " + table.name + " failed");
                }
                if (table.autoIncrement && !withId) {
                    table.id.set(entity, rowId);
                }
            } finally {
                statement.close();
            }
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private String setClause(TableInfo table, Object entity, List<Object> args, String[] only, boolean withId)
            throws DbException {
        List<String> wanted = only == null || only.length == 0 ? null : Arrays.asList(only);
        StringBuilder set = new StringBuilder();
        for (ColumnInfo column : table.columns) {
            if (column == table.id && !withId || wanted != null && !wanted.contains(column.name)) {
                continue;
            }
            if (set.length() > 0) {
                set.append(", ");
            }
            set.append(WhereBuilder.quote(column.name)).append(" = ?");
            args.add(column.valueOf(entity));
        }
        if (set.length() == 0) {
            throw new DbException("no column to update in " + table.name);
        }
        return set.toString();
    }

    private static String where(WhereBuilder whereBuilder, List<Object> args) {
        return whereBuilder == null ? "" : " WHERE " + whereBuilder.toSql(args);
    }

    private void execute(String sql, List<Object> args) throws DbException {
        try {
            SQLiteStatement statement = mDatabase.compileStatement(sql);
            try {
                bindAll(statement, args);
                statement.executeUpdateDelete();
            } finally {
                statement.close();
            }
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private <T> List<T> query(TableInfo table, String tail, List<Object> args) throws DbException {
        String[] selectionArgs = new String[args.size()];
        for (int i = 0; i < selectionArgs.length; i++) {
            Object value = toSqlValue(args.get(i));
            selectionArgs[i] = value instanceof byte[] ? new String((byte[]) value) : String.valueOf(value);
        }
        List<T> result = new ArrayList<T>();
        try {
            Cursor cursor = mDatabase.rawQuery("SELECT * FROM " + WhereBuilder.quote(table.name) + tail, selectionArgs);
            try {
                while (cursor.moveToNext()) {
                    result.add((T) table.newEntity(cursor));
                }
            } finally {
                cursor.close();
            }
        } catch (SQLException e) {
            throw new DbException(e);
        }
        return result;
    }

    private static void bindAll(SQLiteStatement statement, List<Object> args) {
        for (int i = 0; i < args.size(); i++) {
            Object value = toSqlValue(args.get(i));
            int index = i + 1;
            if (value == null) {
                statement.bindNull(index);
            } else if (value instanceof Long) {
                statement.bindLong(index, (Long) value);
            } else if (value instanceof Double) {
                statement.bindDouble(index, (Double) value);
            } else if (value instanceof byte[]) {
                statement.bindBlob(index, (byte[]) value);
            } else {
                statement.bindString(index, value.toString());
            }
        }
    }

    /** Long, Double, byte[], String or null. */
    private static Object toSqlValue(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        } else if (value instanceof Date) {
            return ((Date) value).getTime();
        } else if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        } else if (value instanceof Number) {
            return ((Number) value).longValue();
        } else if (value == null || value instanceof byte[]) {
            return value;
        }
        return value.toString();
    }

    // ---- mapping ----

    private TableInfo table(Class<?> entityType) throws DbException {
        TableInfo table = sTables.get(entityType);
        if (table == null) {
            table = new TableInfo(entityType);
            sTables.put(entityType, table);
        }
        if (!mCreatedTables.contains(table.name)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(WhereBuilder.quote(table.name)).append(" (");
            for (int i = 0; i < table.columns.size(); i++) {
                ColumnInfo column = table.columns.get(i);
                sql.append(i == 0 ? "" : ", ").append(WhereBuilder.quote(column.name)).append(' ').append(column.sqlType);
                if (column == table.id) {
                    sql.append(table.autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
            }
            sql.append(')');
            try {
                mDatabase.execSQL(sql.toString());
            } catch (SQLException e) {
                throw new DbException(e);
            }
            mCreatedTables.add(table.name);
        }
        return table;
    }

    private static class TableInfo {
        final Class<?> type;
        final String name;
        final List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
        ColumnInfo id;
        final boolean autoIncrement;

        TableInfo(Class<?> type) throws DbException {
            this.type = type;
            Table table = type.getAnnotation(Table.class);
            name = table != null && table.name().length() > 0 ? table.name() : type.getName().replace('.', '_');
            ColumnInfo namedId = null;
            Set<String> seen = new HashSet<String>();
            for (Class<?> cls = type; cls != null && cls != Object.class; cls = cls.getSuperclass()) {
                for (Field field : cls.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    String sqlType = sqlType(field.getType());
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || sqlType == null || !seen.add(field.getName())) {
                        continue;
                    }
                    ColumnInfo column = new ColumnInfo(field, sqlType);
                    columns.add(column);
                    if (field.isAnnotationPresent(Id.class) && id == null) {
                        id = column;
                    } else if (namedId == null && (field.getName().equals("id") || field.getName().equals("_id"))) {
                        namedId = column;
                    }
                }
            }
            if (id == null) {
                id = namedId;
            }
            if (columns.isEmpty()) {
                throw new DbException("no column in " + type.getName());
            }
            Class<?> idType = id == null ? null : id.field.getType();
            autoIncrement = idType == int.class || idType == Integer.class || idType == long.class || idType == Long.class;
        }

        Object newEntity(Cursor cursor) throws DbException {
            try {
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                Object entity = constructor.newInstance();
                for (ColumnInfo column : columns) {
                    int index = cursor.getColumnIndex(column.name);
                    if (index >= 0) {
                        column.read(entity, cursor, index);
                    }
                }
                return entity;
            } catch (ReflectiveOperationException e) {
                throw new DbException(e);
            }
        }

        private static String sqlType(Class<?> t) {
            if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                    || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                    || t == boolean.class || t == Boolean.class || Date.class.isAssignableFrom(t)) {
                return "INTEGER";
            } else if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
                return "REAL";
            } else if (t == String.class || t == char.class || t == Character.class) {
                return "TEXT";
            } else if (t == byte[].class) {
                return "BLOB";
            }
            return null;
        }
    }

    private static class ColumnInfo {
        final Field field;
        final String name;
        final String sqlType;
        final String defaultValue;

        ColumnInfo(Field field, String sqlType) {
            this.field = field;
            // The column is always named after the field, and only the default value is taken from
            // @Column; xUtils 2 also uses a column name given in @Column.
            this.name = field.getName();
            this.sqlType = sqlType;
            Column column = field.getAnnotation(Column.class);
            this.defaultValue = column != null && column.defaultValue().length() > 0 ? column.defaultValue() : null;
            field.setAccessible(true);
        }

        Object get(Object entity) throws DbException {
            try {
                return field.get(entity);
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }

        Object valueOf(Object entity) throws DbException {
            Object value = get(entity);
            return value == null ? defaultValue : value;
        }

        void set(Object entity, long rowId) throws DbException {
            Class<?> t = field.getType();
            try {
                if (t == int.class || t == Integer.class) {
                    field.set(entity, (int) rowId);
                } else {
                    field.set(entity, rowId);
                }
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }

        void read(Object entity, Cursor cursor, int index) throws IllegalAccessException {
            Class<?> t = field.getType();
            if (cursor.isNull(index)) {
                if (!t.isPrimitive()) {
                    field.set(entity, null);
                }
            } else if (t == int.class || t == Integer.class) {
                field.set(entity, cursor.getInt(index));
            } else if (t == long.class || t == Long.class) {
                field.set(entity, cursor.getLong(index));
            } else if (t == short.class || t == Short.class) {
                field.set(entity, cursor.getShort(index));
            } else if (t == byte.class || t == Byte.class) {
                field.set(entity, (byte) cursor.getInt(index));
            } else if (t == boolean.class || t == Boolean.class) {
                field.set(entity, cursor.getInt(index) != 0);
            } else if (t == float.class || t == Float.class) {
                field.set(entity, cursor.getFloat(index));
            } else if (t == double.class || t == Double.class) {
                field.set(entity, cursor.getDouble(index));
            } else if (t == char.class || t == Character.class) {
                String s = cursor.getString(index);
                if (s.length() > 0) {
                    field.set(entity, s.charAt(0));
                }
            } else if (t == byte[].class) {
                field.set(entity, cursor.getBlob(index));
            } else if (Date.class.isAssignableFrom(t)) {
                long time = cursor.getLong(index);
                field.set(entity, t == java.sql.Date.class ? new java.sql.Date(time) : new Date(time));
            } else {
                field.set(entity, cursor.getString(index));
            }
        }
    }
}
