// Stand-in for LitePal (org.litepal): maps an entity class to its SQLite table (one table per class,
// one column per field, found by reflection); all values go through SQL parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EntityTable {
    private static final Map<Class<?>, EntityTable> TABLES = new HashMap<>();

    final String name;
    private final Class<?> type;
    private final List<Field> fields = new ArrayList<>();
    private Field idField;
    private boolean ready;

    private EntityTable(Class<?> type) {
        this.type = type;
        this.name = type.getSimpleName().toLowerCase();
        for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null) continue;
                f.setAccessible(true);
                if (f.getName().equalsIgnoreCase("id")) {
                    if (idField == null) idField = f;
                } else {
                    fields.add(f);
                }
            }
        }
    }

    public static synchronized EntityTable of(Class<?> type, SQLiteDatabase db) {
        EntityTable table = TABLES.get(type);
        if (table == null) {
            table = new EntityTable(type);
            TABLES.put(type, table);
        }
        table.ensure(db);
        return table;
    }

    private void ensure(SQLiteDatabase db) {
        if (ready) return;
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + name + "\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields) sql.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
        db.execSQL(sql.append(')').toString());
        Set<String> existing = new HashSet<>();
        Cursor c = db.rawQuery("PRAGMA table_info(\"" + name + "\")", null);
        try {
            while (c.moveToNext()) existing.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase());
        } finally {
            c.close();
        }
        for (Field f : fields) {
            if (!existing.contains(f.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE \"" + name + "\" ADD COLUMN \"" + f.getName() + "\" " + sqlType(f.getType()));
            }
        }
        ready = true;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class
                || t == Boolean.class || t == Date.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == byte[].class) return "BLOB";
        return null;
    }

    ContentValues values(Object entity) {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : fields) {
                Object v = f.get(entity);
                String k = f.getName();
                if (v == null) cv.putNull(k);
                else if (v instanceof String) cv.put(k, (String) v);
                else if (v instanceof Character) cv.put(k, v.toString());
                else if (v instanceof Boolean) cv.put(k, (Boolean) v ? 1 : 0);
                else if (v instanceof Date) cv.put(k, ((Date) v).getTime());
                else if (v instanceof Float || v instanceof Double) cv.put(k, ((Number) v).doubleValue());
                else if (v instanceof Number) cv.put(k, ((Number) v).longValue());
                else if (v instanceof byte[]) cv.put(k, (byte[]) v);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return cv;
    }

    @SuppressWarnings("unchecked")
    <T> T read(Cursor c) {
        try {
            Constructor<?> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            Object entity = ctor.newInstance();
            long id = c.getLong(c.getColumnIndexOrThrow("id"));
            setId(entity, id);
            for (Field f : fields) {
                int i = c.getColumnIndex(f.getName());
                if (i < 0 || c.isNull(i)) continue;
                Class<?> t = f.getType();
                if (t == String.class) f.set(entity, c.getString(i));
                else if (t == char.class || t == Character.class) {
                    String s = c.getString(i);
                    if (!s.isEmpty()) f.set(entity, s.charAt(0));
                } else if (t == int.class || t == Integer.class) f.set(entity, c.getInt(i));
                else if (t == long.class || t == Long.class) f.set(entity, c.getLong(i));
                else if (t == short.class || t == Short.class) f.set(entity, c.getShort(i));
                else if (t == byte.class || t == Byte.class) f.set(entity, (byte) c.getInt(i));
                else if (t == boolean.class || t == Boolean.class) f.set(entity, c.getInt(i) != 0);
                else if (t == float.class || t == Float.class) f.set(entity, c.getFloat(i));
                else if (t == double.class || t == Double.class) f.set(entity, c.getDouble(i));
                else if (t == Date.class) f.set(entity, new Date(c.getLong(i)));
                else if (t == byte[].class) f.set(entity, c.getBlob(i));
            }
            return (T) entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("LitePal cannot build " + type.getName(), e);
        }
    }

    void setId(Object entity, long id) throws IllegalAccessException {
        if (entity instanceof LitePalSupport) ((LitePalSupport) entity).baseObjId = id;
        if (idField == null) return;
        Class<?> t = idField.getType();
        if (t == long.class || t == Long.class) idField.set(entity, id);
        else if (t == int.class || t == Integer.class) idField.set(entity, (int) id);
    }

    public <T> List<T> query(SQLiteDatabase db, String[] conditions, String orderBy, String limit) {
        String where = conditions != null && conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions != null && conditions.length > 1
                ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        List<T> list = new ArrayList<>();
        Cursor c = db.query("\"" + name + "\"", null, where, args, null, null, orderBy, limit);
        try {
            while (c.moveToNext()) list.add(this.<T>read(c));
        } finally {
            c.close();
        }
        return list;
    }

    public int delete(SQLiteDatabase db, String[] conditions) {
        String where = conditions != null && conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions != null && conditions.length > 1
                ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return db.delete("\"" + name + "\"", where, args);
    }
}
