package io.realm;

/** Stand-in for Realm's listener that also receives what changed in an ordered collection. */
public interface OrderedRealmCollectionChangeListener<T> {
    void onChange(T t, OrderedCollectionChangeSet changeSet);
}
