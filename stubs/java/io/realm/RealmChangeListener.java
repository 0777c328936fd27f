package io.realm;

/** Stand-in for Realm's change listener. */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
