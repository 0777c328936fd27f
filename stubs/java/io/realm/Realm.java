package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Realm (io.realm), whose native library has no desktop build: an in-memory object
 * store. Fields are read and written through the models' realmGet$/realmSet$ accessors; queries,
 * results and lists are live, and change listeners are called on the main looper after a
 * transaction that changed what they watch.
 */
public class Realm {
    static final Map<Class<?>, List<RealmObject>> TABLES = new LinkedHashMap<>();
    static final List<Watch> WATCHES = new ArrayList<>();
    private static RealmConfiguration sDefaultConfiguration;

    private final RealmConfiguration mConfiguration;

    private Realm(RealmConfiguration configuration) {
        mConfiguration = configuration;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static synchronized void init(Context context) {
        if (sDefaultConfiguration == null) {
            sDefaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized Realm getDefaultInstance() {
        if (sDefaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(sDefaultConfiguration);
    }

    /**
     * Clears every table and listener and marks the stored objects invalid, ignoring the
     * configuration; Realm instead deletes the database files and throws while instances are open.
     */
    public static synchronized boolean deleteRealm(RealmConfiguration configuration) {
        for (List<RealmObject> table : TABLES.values()) {
            for (RealmObject object : table) {
                object.valid = false;
            }
        }
        TABLES.clear();
        WATCHES.clear();
        return true;
    }

    public RealmConfiguration getConfiguration() {
        return mConfiguration;
    }

    /**
     * A throwing transaction leaves its earlier writes in place and skips the listeners, where
     * Realm cancels the transaction; writes outside a transaction are not rejected here either,
     * while Realm throws IllegalStateException.
     */
    public void executeTransaction(Transaction transaction) {
        synchronized (Realm.class) {
            transaction.execute(this);
            for (Watch watch : new ArrayList<>(WATCHES)) {
                watch.check();
            }
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        try {
            return copyToRealm(clazz.newInstance());
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Stores the given object itself, after giving its null list fields empty lists, and works
     * outside a transaction; Realm instead returns a new managed copy and requires a write
     * transaction.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        for (Method method : object.getClass().getMethods()) {
            if (method.getName().startsWith("realmSet$") && method.getParameterTypes()[0] == RealmList.class) {
                Object list = get(object, "realmGet$" + method.getName().substring(9));
                if (list == null) {
                    RealmList<RealmObject> managed = new RealmList<>();
                    managed.owner = object;
                    invoke(object, method, managed);
                }
            }
        }
        synchronized (Realm.class) {
            List<RealmObject> table = TABLES.get(object.getClass());
            if (table == null) {
                table = new ArrayList<>();
                TABLES.put(object.getClass(), table);
            }
            table.add(object);
        }
        return object;
    }

    /**
     * Does nothing, where Realm closes the instance.
     */
    public void close() {
    }

    /** Takes the object out of its table and out of every list that holds it. */
    static synchronized void delete(RealmObject object) {
        List<RealmObject> table = TABLES.get(object.getClass());
        if (table != null) {
            table.remove(object);
        }
        for (List<RealmObject> rows : TABLES.values()) {
            for (RealmObject row : rows) {
                for (Method method : row.getClass().getMethods()) {
                    if (method.getName().startsWith("realmGet$") && method.getReturnType() == RealmList.class) {
                        RealmList<?> list = (RealmList<?>) invoke(row, method);
                        if (list != null) {
                            while (list.remove(object)) {
                            }
                        }
                    }
                }
            }
        }
        object.valid = false;
    }

    static synchronized List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = TABLES.get(clazz);
        return table == null ? new ArrayList<>() : new ArrayList<>(table);
    }

    /** Reads a field, or a path such as "ListVideo.Id", through the realmGet$ accessors. */
    static Object get(Object object, String field) {
        if (object == null) {
            return null;
        }
        String name = field.startsWith("realmGet$") ? field : "realmGet$" + field;
        try {
            return invoke(object, object.getClass().getMethod(name));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("Invalid field name: '" + field + "'", e);
        }
    }

    private static Object invoke(Object object, Method method, Object... args) {
        try {
            return method.invoke(object, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void watch(Watch watch) {
        synchronized (Realm.class) {
            WATCHES.add(watch);
        }
    }

    /** Removes the change listeners that were added through the results, list or object. */
    static void unwatch(Object source) {
        synchronized (Realm.class) {
            WATCHES.removeIf(watch -> watch.mSource == source);
        }
    }

    /** A registered change listener: where it was added, what it watches, as last seen, and what to call. */
    abstract static class Watch {
        private final Object mSource;
        private List<Object> mLast;

        Watch(Object source) {
            mSource = source;
            mLast = snapshot();
        }

        abstract List<Object> snapshot();

        abstract void onChange(List<Object> before, List<Object> after);

        void check() {
            final List<Object> before = mLast;
            final List<Object> after = snapshot();
            if (!after.equals(before)) {
                mLast = after;
                // Listeners always run on the main looper, whereas Realm calls them on the thread
                // that registered them.
                new Handler(Looper.getMainLooper()).post(() -> onChange(before, after));
            }
        }

        /** The watched rows with their field values, so that a change to a field counts too. */
        static List<Object> rows(List<?> objects) {
            List<Object> state = new ArrayList<>();
            for (Object object : objects) {
                state.add(object);
                state.add(fields(object));
            }
            return state;
        }

        static List<Object> fields(Object object) {
            List<Object> values = new ArrayList<>();
            for (Method method : object.getClass().getMethods()) {
                if (method.getName().startsWith("realmGet$")) {
                    Object value = invoke(object, method);
                    values.add(value instanceof RealmList ? new ArrayList<>((RealmList<?>) value) : value);
                }
            }
            return values;
        }
    }
}
