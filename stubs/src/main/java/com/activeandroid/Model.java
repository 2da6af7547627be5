// Stand-in for the ActiveAndroid ORM, written for this project (own code, not the library's).
// Only the members that SalesContacts calls are provided.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base class of the stored models. The table comes from @Table, the stored fields from @Column;
 * the row id is kept in the column "id".
 */
public abstract class Model implements Serializable {

    /** Model classes whose table is known to exist in the current database. */
    private static final Set<Class<?>> createdTables = ConcurrentHashMap.newKeySet();

    private Long id;

    public Long getId() {
        return id;
    }

    /** Inserts the row when the model has no id yet, otherwise updates its row. */
    public void save() {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        String table = openTable(getClass());
        ContentValues values = new ContentValues();
        for (Field field : columnFields(getClass())) {
            String name = field.getAnnotation(Column.class).name();
            Object value = get(field, this);
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof String) {
                values.put(name, (String) value);
            } else if (value instanceof Integer) {
                values.put(name, (Integer) value);
            } else if (value instanceof Long) {
                values.put(name, (Long) value);
            } else if (value instanceof Boolean) {
                values.put(name, (Boolean) value ? 1 : 0);
            } else if (value instanceof Date) {
                values.put(name, ((Date) value).getTime());
            }
        }
        if (id == null) {
            id = db.insertOrThrow(table, null, values);
        } else {
            db.update(table, values, "id = ?", new String[]{String.valueOf(id)});
        }
    }

    public void delete() {
        ActiveAndroid.getDatabase().delete(openTable(getClass()), "id = ?",
                new String[]{String.valueOf(id)});
    }

    /**
     * Fills the id and the fields whose columns the cursor holds; fields of missing or NULL
     * columns are left as they are. Used by the stand-in's own classes.
     */
    public void loadFromCursor(Cursor cursor) {
        int idIndex = cursor.getColumnIndex("id");
        if (idIndex >= 0 && !cursor.isNull(idIndex)) {
            id = cursor.getLong(idIndex);
        }
        for (Field field : columnFields(getClass())) {
            int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            Class<?> type = field.getType();
            Object value;
            if (type == String.class) {
                value = cursor.getString(index);
            } else if (type == Integer.class || type == int.class) {
                value = cursor.getInt(index);
            } else if (type == Long.class || type == long.class) {
                value = cursor.getLong(index);
            } else if (type == Boolean.class || type == boolean.class) {
                value = cursor.getInt(index) != 0;
            } else if (type == Date.class) {
                value = new Date(cursor.getLong(index));
            } else {
                continue;
            }
            try {
                field.set(this, value);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Creates the model's table if needed and returns its name. Used by the stand-in's own
     * classes.
     */
    public static String openTable(Class<? extends Model> type) {
        String table = type.getAnnotation(Table.class).name();
        if (createdTables.contains(type)) {
            return table;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columnFields(type)) {
            Column column = field.getAnnotation(Column.class);
            // The models store only String, Integer, Long, Boolean and Date (as milliseconds).
            sql.append(", ").append(column.name())
                    .append(field.getType() == String.class ? " TEXT" : " INTEGER");
            if (column.notNull()) {
                sql.append(" NOT NULL");
            }
            if (column.unique()) {
                sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
            }
        }
        sql.append(")");
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        db.execSQL(sql.toString());
        // Inside a transaction the CREATE may still be rolled back, so it is only remembered
        // when it was committed at once.
        if (!db.inTransaction()) {
            createdTables.add(type);
        }
        return table;
    }

    static void forgetTables() {
        createdTables.clear();
    }

    private static List<Field> columnFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Object get(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
