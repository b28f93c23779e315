// Stand-in for LitePal (org.litepal): written for this app's calls.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import android.util.Xml;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The storage engine behind LitePal and LitePalSupport (internal; public only for LitePalSupport).
 * Each entity class is a table named after its lower-case simple name, with an integer primary key
 * "id" and one column per supported field. A field holding another entity becomes a
 * "<entity>_id" column; a collection of entities gets that column set on its saved elements.
 * Tables are created, and missing columns added, on first use. Values are always bound.
 */
public final class Orm {
    private static final String TAG = "LitePal";
    private static final Field BASE_OBJ_ID = baseObjIdField();

    private static Context appContext;
    private static LitePalDB defaultDb;
    private static LitePalDB currentDb;
    private static SQLiteOpenHelper helper;
    /** Tables already checked in the current database. */
    private static final Set<String> readyTables = new HashSet<>();
    private static final Map<Class<?>, Mapping> mappings = new HashMap<>();

    private Orm() {
    }

    /** How one entity class maps to its table. */
    private static final class Mapping {
        String table;
        Field idField;
        final List<Field> columns = new ArrayList<>();
        final List<Field> toOne = new ArrayList<>();
        final List<Field> toMany = new ArrayList<>();
    }

    // ---- configuration ----

    static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        defaultDb = readConfig(appContext);
        switchTo(defaultDb);
    }

    static synchronized void use(LitePalDB db) {
        requireInit();
        switchTo(db);
    }

    static synchronized LitePalDB defaultConfig() {
        requireInit();
        return defaultDb;
    }

    private static void requireInit() {
        if (appContext == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
    }

    private static void switchTo(LitePalDB db) {
        if (helper != null) {
            helper.close();
            helper = null;
        }
        currentDb = db;
        readyTables.clear();
    }

    /** Parses assets/litepal.xml; without the file the database is "litepal" with no listed classes. */
    private static LitePalDB readConfig(Context context) {
        String name = "litepal";
        int version = 1;
        List<String> classes = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String value = parser.getAttributeValue(null, "value");
                if ("dbname".equals(parser.getName()) && value != null) {
                    name = value.trim();
                } else if ("version".equals(parser.getName()) && value != null) {
                    version = Integer.parseInt(value.trim());
                } else if ("mapping".equals(parser.getName())) {
                    String cls = parser.getAttributeValue(null, "class");
                    if (cls != null) {
                        classes.add(cls.trim());
                    }
                }
            }
        } catch (IOException e) {
            // No litepal.xml: defaults.
        } catch (XmlPullParserException | NumberFormatException e) {
            Log.w(TAG, "Bad assets/litepal.xml", e);
        }
        return new LitePalDB(name, version, classes);
    }

    private static SQLiteDatabase db() {
        requireInit();
        if (helper != null) {
            return helper.getWritableDatabase();
        }
        LitePalDB config = currentDb;
        String file = config.dbName.endsWith(".db") ? config.dbName : config.dbName + ".db";
        helper = new SQLiteOpenHelper(appContext, file, null, Math.max(1, config.version)) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // New columns are added when a table is first used.
            }
        };
        SQLiteDatabase db = helper.getWritableDatabase();
        for (String name : config.classNames) {
            try {
                ensureTable(db, Class.forName(name));
            } catch (ClassNotFoundException | RuntimeException e) {
                Log.w(TAG, "Cannot map " + name, e);
            }
        }
        return db;
    }

    // ---- operations ----

    public static synchronized boolean save(LitePalSupport obj) {
        try {
            SQLiteDatabase db = db();
            Mapping m = ensureTable(db, obj.getClass());
            List<String> names = new ArrayList<>();
            List<Object> values = new ArrayList<>();
            for (Field f : m.columns) {
                names.add(f.getName());
                Object value = f.get(obj);
                values.add(value instanceof Date ? ((Date) value).getTime() : value);
            }
            for (Field f : m.toOne) {
                // Only a saved entity can be linked; an unsaved one leaves the column as it is.
                Object other = f.get(obj);
                if (other != null && baseId(other) > 0) {
                    names.add(foreignKey(f.getType()));
                    values.add(baseId(other));
                }
            }
            long id = baseId(obj);
            if (id <= 0 || update(db, m.table, names, values, id) == 0) {
                id = insert(db, m.table, names, values);
                if (id < 0) {
                    return false;
                }
                setId(obj, m, id);
            }
            linkChildren(db, m, obj, id);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "save failed", e);
            return false;
        }
    }

    public static synchronized int delete(LitePalSupport obj) {
        long id = baseId(obj);
        if (id <= 0) {
            return 0;
        }
        SQLiteDatabase db = db();
        Mapping m = ensureTable(db, obj.getClass());
        int count = db.delete(quote(m.table), "id = ?", new String[]{String.valueOf(id)});
        try {
            BASE_OBJ_ID.setLong(obj, 0);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return count;
    }

    static synchronized <T> List<T> find(Class<T> modelClass, String[] conditions, String orderBy, String limit) {
        SQLiteDatabase db = db();
        Mapping m = ensureTable(db, modelClass);
        List<T> result = new ArrayList<>();
        Cursor cursor = db.query(quote(m.table), null, where(conditions), whereArgs(conditions),
                null, null, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                result.add(read(cursor, m, modelClass));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    static synchronized int updateAll(Class<?> modelClass, ContentValues values, String[] conditions) {
        SQLiteDatabase db = db();
        Mapping m = ensureTable(db, modelClass);
        if (values == null || values.size() == 0) {
            return 0;
        }
        StringBuilder sql = new StringBuilder("UPDATE ").append(quote(m.table)).append(" SET ");
        List<Object> args = new ArrayList<>();
        for (String key : values.keySet()) {
            if (!args.isEmpty()) {
                sql.append(", ");
            }
            sql.append(quote(key)).append(" = ?");
            args.add(values.get(key));
        }
        String where = where(conditions);
        if (where != null) {
            sql.append(" WHERE ").append(where);
            String[] whereArgs = whereArgs(conditions);
            if (whereArgs != null) {
                args.addAll(Arrays.asList(whereArgs));
            }
        }
        return executeUpdate(db, sql.toString(), args);
    }

    // ---- SQL helpers ----

    private static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] whereArgs(String[] conditions) {
        return conditions == null || conditions.length < 2
                ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static long insert(SQLiteDatabase db, String table, List<String> names, List<Object> values) {
        StringBuilder sql = new StringBuilder("INSERT INTO ").append(quote(table));
        if (names.isEmpty()) {
            sql.append(" DEFAULT VALUES");
        } else {
            StringBuilder marks = new StringBuilder();
            sql.append(" (");
            for (int i = 0; i < names.size(); i++) {
                sql.append(i == 0 ? "" : ", ").append(quote(names.get(i)));
                marks.append(i == 0 ? "?" : ", ?");
            }
            sql.append(") VALUES (").append(marks).append(')');
        }
        SQLiteStatement statement = db.compileStatement(sql.toString());
        try {
            bind(statement, values);
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    private static int update(SQLiteDatabase db, String table, List<String> names, List<Object> values, long id) {
        StringBuilder sql = new StringBuilder("UPDATE ").append(quote(table)).append(" SET ");
        if (names.isEmpty()) {
            sql.append("id = id");
        }
        for (int i = 0; i < names.size(); i++) {
            sql.append(i == 0 ? "" : ", ").append(quote(names.get(i))).append(" = ?");
        }
        sql.append(" WHERE id = ?");
        List<Object> args = new ArrayList<>(values);
        args.add(id);
        return executeUpdate(db, sql.toString(), args);
    }

    private static int executeUpdate(SQLiteDatabase db, String sql, List<Object> args) {
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            bind(statement, args);
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    private static void bind(SQLiteStatement statement, List<Object> values) {
        for (int i = 0; i < values.size(); i++) {
            Object v = values.get(i);
            int index = i + 1;
            if (v == null) {
                statement.bindNull(index);
            } else if (v instanceof Float || v instanceof Double) {
                statement.bindDouble(index, ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                statement.bindLong(index, ((Number) v).longValue());
            } else if (v instanceof Boolean) {
                statement.bindLong(index, (Boolean) v ? 1 : 0);
            } else if (v instanceof byte[]) {
                statement.bindBlob(index, (byte[]) v);
            } else {
                statement.bindString(index, v.toString());
            }
        }
    }

    private static String quote(String identifier) {
        return '"' + identifier.replace("\"", "\"\"") + '"';
    }

    // ---- schema ----

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == boolean.class || t == Boolean.class
                || t == Date.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class) {
            return "TEXT";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    private static String foreignKey(Class<?> entity) {
        return entity.getSimpleName().toLowerCase(Locale.ROOT) + "_id";
    }

    private static Mapping mapping(Class<?> cls) {
        Mapping m = mappings.get(cls);
        if (m != null) {
            return m;
        }
        m = new Mapping();
        m.table = cls.getSimpleName().toLowerCase(Locale.ROOT);
        Set<String> seen = new HashSet<>();
        for (Class<?> c = cls; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                Column column = f.getAnnotation(Column.class);
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || (column != null && column.ignore())
                        || !seen.add(f.getName().toLowerCase(Locale.ROOT))) {
                    continue;
                }
                Class<?> type = f.getType();
                f.setAccessible(true);
                if (f.getName().equalsIgnoreCase("id")) {
                    // The primary key: only an integer id field can mirror it.
                    if (type == int.class || type == Integer.class || type == long.class || type == Long.class) {
                        m.idField = f;
                    }
                } else if (sqlType(type) != null) {
                    m.columns.add(f);
                } else if (LitePalSupport.class.isAssignableFrom(type)) {
                    m.toOne.add(f);
                } else if (Collection.class.isAssignableFrom(type) && elementType(f) != null) {
                    m.toMany.add(f);
                }
            }
        }
        mappings.put(cls, m);
        return m;
    }

    /** The entity class of a collection field, or null when it is not a collection of entities. */
    private static Class<?> elementType(Field f) {
        Type generic = f.getGenericType();
        if (generic instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) generic).getActualTypeArguments();
            if (args.length == 1 && args[0] instanceof Class
                    && LitePalSupport.class.isAssignableFrom((Class<?>) args[0])) {
                return (Class<?>) args[0];
            }
        }
        return null;
    }

    private static Mapping ensureTable(SQLiteDatabase db, Class<?> cls) {
        Mapping m = mapping(cls);
        if (readyTables.contains(m.table)) {
            return m;
        }
        Map<String, String> wanted = new LinkedHashMap<>();
        for (Field f : m.columns) {
            wanted.put(f.getName(), sqlType(f.getType()));
        }
        for (Field f : m.toOne) {
            wanted.put(foreignKey(f.getType()), "INTEGER");
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS " + quote(m.table)
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
        addMissingColumns(db, m.table, wanted);
        readyTables.add(m.table);
        return m;
    }

    private static void addMissingColumns(SQLiteDatabase db, String table, Map<String, String> wanted) {
        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
        try {
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex).toLowerCase(Locale.ROOT));
            }
        } finally {
            cursor.close();
        }
        for (Map.Entry<String, String> column : wanted.entrySet()) {
            if (!existing.contains(column.getKey().toLowerCase(Locale.ROOT))) {
                db.execSQL("ALTER TABLE " + quote(table) + " ADD COLUMN "
                        + quote(column.getKey()) + " " + column.getValue());
            }
        }
    }

    /** Points the saved elements of the object's entity collections at the object's row. */
    private static void linkChildren(SQLiteDatabase db, Mapping m, Object parent, long parentId)
            throws IllegalAccessException {
        String key = foreignKey(parent.getClass());
        for (Field f : m.toMany) {
            Collection<?> children = (Collection<?>) f.get(parent);
            if (children == null || children.isEmpty()) {
                continue;
            }
            Mapping child = ensureTable(db, elementType(f));
            Map<String, String> column = new HashMap<>();
            column.put(key, "INTEGER");
            addMissingColumns(db, child.table, column);
            String sql = "UPDATE " + quote(child.table) + " SET " + quote(key) + " = ? WHERE id = ?";
            for (Object item : children) {
                if (item instanceof LitePalSupport && baseId(item) > 0) {
                    executeUpdate(db, sql, Arrays.<Object>asList(parentId, baseId(item)));
                }
            }
        }
    }

    // ---- objects ----

    private static <T> T read(Cursor cursor, Mapping m, Class<T> cls) {
        try {
            Constructor<T> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            T obj = constructor.newInstance();
            int idIndex = cursor.getColumnIndex("id");
            if (idIndex >= 0 && !cursor.isNull(idIndex)) {
                setId(obj, m, cursor.getLong(idIndex));
            }
            for (Field f : m.columns) {
                int i = cursor.getColumnIndex(f.getName());
                if (i < 0) {
                    continue;
                }
                Class<?> t = f.getType();
                if (cursor.isNull(i)) {
                    if (!t.isPrimitive()) {
                        f.set(obj, null);
                    }
                } else if (t == int.class || t == Integer.class) {
                    f.set(obj, cursor.getInt(i));
                } else if (t == long.class || t == Long.class) {
                    f.set(obj, cursor.getLong(i));
                } else if (t == short.class || t == Short.class) {
                    f.set(obj, cursor.getShort(i));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(obj, cursor.getInt(i) != 0);
                } else if (t == float.class || t == Float.class) {
                    f.set(obj, cursor.getFloat(i));
                } else if (t == double.class || t == Double.class) {
                    f.set(obj, cursor.getDouble(i));
                } else if (t == Date.class) {
                    f.set(obj, new Date(cursor.getLong(i)));
                } else if (t == byte[].class) {
                    f.set(obj, cursor.getBlob(i));
                } else {
                    f.set(obj, cursor.getString(i));
                }
            }
            return obj;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + cls.getName()
                    + " (it needs a no-argument constructor)", e);
        }
    }

    private static void setId(Object obj, Mapping m, long id) throws IllegalAccessException {
        BASE_OBJ_ID.setLong(obj, id);
        if (m.idField != null) {
            Class<?> t = m.idField.getType();
            if (t == int.class || t == Integer.class) {
                m.idField.set(obj, (int) id);
            } else {
                m.idField.set(obj, id);
            }
        }
    }

    private static long baseId(Object obj) {
        try {
            return BASE_OBJ_ID.getLong(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field baseObjIdField() {
        try {
            Field f = LitePalSupport.class.getDeclaredField("baseObjId");
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }
}
