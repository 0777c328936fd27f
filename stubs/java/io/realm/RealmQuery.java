package io.realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Stand-in for Realm's query: equality conditions on fields, or on a list's field ("ListVideo.Id"). */
public class RealmQuery<E extends RealmObject> {
    private final Class<E> mClass;
    private final List<String> mFields = new ArrayList<>();
    private final List<Object> mValues = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        mClass = clazz;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return condition(field, value);
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return condition(field, value);
    }

    /**
     * An unknown field fails only when the query is evaluated, not here when the condition is
     * added, as it does in Realm.
     */
    private RealmQuery<E> condition(String field, Object value) {
        mFields.add(field);
        mValues.add(value);
        return this;
    }

    public E findFirst() {
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this::evaluate);
    }

    @SuppressWarnings("unchecked")
    List<E> evaluate() {
        List<E> rows = new ArrayList<>();
        for (RealmObject row : Realm.table(mClass)) {
            boolean match = true;
            for (int i = 0; i < mFields.size() && match; i++) {
                match = matches(row, mFields.get(i), mValues.get(i));
            }
            if (match) {
                rows.add((E) row);
            }
        }
        return rows;
    }

    private static boolean matches(Object row, String path, Object value) {
        int dot = path.indexOf('.');
        Object field = Realm.get(row, dot < 0 ? path : path.substring(0, dot));
        if (dot < 0) {
            // A value of the wrong type just fails to match, where Realm rejects the query.
            return value == null ? field == null : value.equals(field);
        }
        if (field instanceof Collection) {
            for (Object item : (Collection<?>) field) {
                if (matches(item, path.substring(dot + 1), value)) {
                    return true;
                }
            }
            return false;
        }
        return field != null && matches(field, path.substring(dot + 1), value);
    }
}
