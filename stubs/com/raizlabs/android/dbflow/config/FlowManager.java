// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow, not served): a small ORM over android.database.sqlite, written from the calls in this project.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds the database and each table's ModelAdapter. All tables live in one database file, which
 * creates the tables of the adapters GeneratedDatabaseHolder names when it opens. An adapter it
 * does not name is the project's class named after the model (XAdapter, XTable, XTableAdapter,
 * X_Table, or for a model named YTable also YAdapter) in the model's package; its table is created
 * when it is first used.
 */
public final class FlowManager {
    private static final String[] SUFFIXES = {"Adapter", "Table", "TableAdapter", "_Table"};
    private static final Map<Class<?>, ModelAdapter<?>> adapters = new ConcurrentHashMap<Class<?>, ModelAdapter<?>>();
    private static DatabaseDefinition database;

    private FlowManager() { }

    public static synchronized DatabaseDefinition getDatabase(Class<?> databaseClass) {
        if (database == null) database = new DatabaseDefinition("AppDatabase");
        return database;
    }

    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }

    public static ModelAdapter<?> getInstanceAdapter(Class<?> modelClass) {
        return getModelAdapter(modelClass);
    }

    /** The model's adapter; the database is opened first, so its tables stand before any caller's transaction. */
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        getDatabase(null).getWritableDatabase();
        return findModelAdapter(modelClass);
    }

    static void register(ModelAdapter<?> adapter) {
        adapters.put(adapter.getModelClass(), adapter);
    }

    static ModelAdapter<?> newAdapter(Class<?> cls, DatabaseDefinition db) throws ReflectiveOperationException {
        try {
            return (ModelAdapter<?>) cls.getConstructor(DatabaseDefinition.class).newInstance(db);
        } catch (NoSuchMethodException e) {
            return (ModelAdapter<?>) cls.getConstructor(DatabaseHolder.class, DatabaseDefinition.class).newInstance(new DatabaseHolder(), db);
        }
    }

    @SuppressWarnings("unchecked")
    private static synchronized <T> ModelAdapter<T> findModelAdapter(Class<T> modelClass) {
        ModelAdapter<T> adapter = (ModelAdapter<T>) adapters.get(modelClass);
        if (adapter != null) return adapter;
        DatabaseDefinition db = getDatabase(null);
        String name = modelClass.getName();
        java.util.List<String> candidates = new java.util.ArrayList<String>();
        for (String s : SUFFIXES) candidates.add(name + s);
        if (name.endsWith("Table")) candidates.add(name.substring(0, name.length() - 5) + "Adapter");
        for (String c : candidates) {
            try {
                Class<?> cls = Class.forName(c);
                if (!ModelAdapter.class.isAssignableFrom(cls)) continue;
                adapter = (ModelAdapter<T>) newAdapter(cls, db);
                break;
            } catch (ClassNotFoundException ignored) {
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + c, e);
            }
        }
        if (adapter == null) throw new IllegalArgumentException("no ModelAdapter for " + name);
        db.getWritableDatabase().execSQL(adapter.getCreationQuery());
        adapters.put(modelClass, adapter);
        return adapter;
    }
}
