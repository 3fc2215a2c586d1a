// Stand-in for LitePal's org.litepal.crud.DataSupport, on Android's own SQLite (database "litepal.db").
// One table per model class, named after the class, with a column per declared non-static field
// (int/long/boolean as INTEGER, others TEXT), created on first use. A condition array is a where
// clause with ? placeholders followed by its values, which are bound as arguments.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.litepal.LitePal;

public class DataSupport {
    private static SQLiteDatabase sDb;
    private static Context sDbContext;
    private static final Set<Class<?>> sTables = new HashSet<>();

    public boolean save() {
        try {
            ContentValues values = new ContentValues();
            for (Field f : fields(getClass())) {
                Object v = f.get(this);
                if (v == null) {
                    values.putNull(f.getName());
                } else if (v instanceof Boolean) {
                    values.put(f.getName(), (Boolean) v ? 1 : 0);
                } else if (v instanceof Integer || v instanceof Long) {
                    values.put(f.getName(), ((Number) v).longValue());
                } else {
                    values.put(f.getName(), v.toString());
                }
            }
            // Only reports whether the insert succeeded and never gives the model an id, unlike
            // LitePal, whose save() also stores the new row's id in the saved object.
            return db(getClass()).insert(getClass().getSimpleName(), null, values) != -1;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public static <T extends DataSupport> void saveAll(Collection<T> collection) {
        for (T model : collection) {
            model.save();
        }
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return db(modelClass).delete(modelClass.getSimpleName(), clause(conditions), args(conditions));
    }

    public static boolean isExist(Class<?> modelClass, String... conditions) {
        return DatabaseUtils.queryNumEntries(db(modelClass), modelClass.getSimpleName(),
                clause(conditions), args(conditions)) > 0;
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static class ClusterQuery {
        private final String[] mConditions;
        private String mOrder;
        private int mLimit = -1;
        private int mOffset;

        ClusterQuery(String[] conditions) {
            mConditions = conditions;
        }

        public ClusterQuery order(String order) {
            mOrder = order;
            return this;
        }

        public ClusterQuery limit(int limit) {
            mLimit = limit;
            return this;
        }

        public ClusterQuery offset(int offset) {
            mOffset = offset;
            return this;
        }

        public <T> List<T> find(Class<T> modelClass) {
            String where = clause(mConditions);
            String sql = "SELECT * FROM " + modelClass.getSimpleName()
                    + (where == null ? "" : " WHERE " + where)
                    + (mOrder == null ? "" : " ORDER BY " + mOrder)
                    + " LIMIT " + mLimit + " OFFSET " + mOffset;
            List<T> list = new ArrayList<>();
            try (Cursor c = db(modelClass).rawQuery(sql, args(mConditions))) {
                Constructor<T> constructor = modelClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                List<Field> fields = fields(modelClass);
                while (c.moveToNext()) {
                    T model = constructor.newInstance();
                    for (Field f : fields) {
                        int i = c.getColumnIndexOrThrow(f.getName());
                        Class<?> t = f.getType();
                        if (c.isNull(i) && !t.isPrimitive()) {
                            f.set(model, null);
                        } else if (t == int.class || t == Integer.class) {
                            f.set(model, c.getInt(i));
                        } else if (t == long.class || t == Long.class) {
                            f.set(model, c.getLong(i));
                        } else if (t == boolean.class || t == Boolean.class) {
                            f.set(model, c.getInt(i) != 0);
                        } else {
                            f.set(model, c.getString(i));
                        }
                    }
                    list.add(model);
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            return list;
        }
    }

    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field f : modelClass.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /**
     * Opens the database (again after a new LitePal.initialize, as each Robolectric test brings a
     * new application) and creates the model's table on first use.
     */
    private static synchronized SQLiteDatabase db(Class<?> modelClass) {
        if (sDb == null || sDbContext != LitePal.getContext()) {
            sDbContext = LitePal.getContext();
            sDb = sDbContext.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
            sTables.clear();
        }
        if (sTables.add(modelClass)) {
            // Builds the table from the class's own non-static fields when it is first used and
            // adds no auto-increment id column, unlike LitePal, which creates tables from its
            // litepal.xml mapping and gives each one an id column.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(modelClass.getSimpleName()).append(" (");
            List<Field> fields = fields(modelClass);
            for (int i = 0; i < fields.size(); i++) {
                Class<?> t = fields.get(i).getType();
                boolean integer = t == int.class || t == long.class || t == boolean.class;
                sql.append(i == 0 ? "" : ", ").append(fields.get(i).getName())
                        .append(integer ? " INTEGER" : " TEXT");
            }
            sDb.execSQL(sql.append(")").toString());
        }
        return sDb;
    }
}
