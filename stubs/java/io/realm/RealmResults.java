package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

/** Stand-in for Realm's live results: each read evaluates the query (and sort) again. */
public class RealmResults<E> extends AbstractList<E> {
    private final Callable<List<E>> mSource;

    RealmResults(Callable<List<E>> source) {
        mSource = source;
    }

    /**
     * Runs the query again on every get and size, so the rows can change between two reads;
     * Realm's results change only when the thread's Realm refreshes.
     */
    private List<E> rows() {
        try {
            return mSource.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    public E last() {
        List<E> rows = rows();
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return rows.get(rows.size() - 1);
    }

    public boolean load() {
        return true;
    }

    public RealmResults<E> sort(String field, Sort sortOrder) {
        return sorted(this::rows, field, sortOrder);
    }

    static <E> RealmResults<E> sorted(Callable<List<E>> source, String field, Sort sortOrder) {
        return new RealmResults<>(() -> {
            List<E> rows = new ArrayList<>(source.call());
            Comparator<E> order = (a, b) -> compare(Realm.get(a, field), Realm.get(b, field));
            Collections.sort(rows, sortOrder == Sort.DESCENDING ? order.reversed() : order);
            return rows;
        });
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        // A field that is not Comparable throws ClassCastException here; Realm rejects such sort
        // fields.
        return ((Comparable<Object>) a).compareTo(b);
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        final RealmResults<E> results = this;
        Realm.watch(new Realm.Watch(results) {
            @Override
            List<Object> snapshot() {
                return rows(results.rows());
            }

            @Override
            void onChange(List<Object> before, List<Object> after) {
                listener.onChange(results);
            }
        });
    }

    public void removeAllChangeListeners() {
        Realm.unwatch(this);
    }
}
