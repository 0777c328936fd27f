package io.realm;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Realm's list field: an ordered list of stored objects with change listeners. */
public class RealmList<E> extends ArrayList<E> {
    RealmObject owner;

    public void move(int oldPos, int newPos) {
        add(newPos, remove(oldPos));
    }

    public boolean load() {
        return true;
    }

    public boolean isValid() {
        return owner == null || owner.isValid();
    }

    /**
     * Sorts any list, where Realm rejects sorting an unmanaged one.
     */
    public RealmResults<E> sort(String field, Sort sortOrder) {
        return RealmResults.sorted(() -> new ArrayList<>(this), field, sortOrder);
    }

    public void addChangeListener(RealmChangeListener<RealmList<E>> listener) {
        addChangeListener((list, changeSet) -> listener.onChange(list));
    }

    /**
     * Accepts any list, stored or not, where Realm throws for an unmanaged one.
     */
    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmList<E>> listener) {
        final RealmList<E> list = this;
        Realm.watch(new Realm.Watch(list) {
            @Override
            List<Object> snapshot() {
                return rows(list);
            }

            @Override
            void onChange(List<Object> before, List<Object> after) {
                listener.onChange(list, new OrderedCollectionChangeSet(items(before), items(after)));
            }
        });
    }

    public void removeAllChangeListeners() {
        Realm.unwatch(this);
    }

    /** The objects of a snapshot made by {@link Realm.Watch#rows}, without their field values. */
    private static List<Object> items(List<Object> rows) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < rows.size(); i += 2) {
            items.add(rows.get(i));
        }
        return items;
    }
}
