package io.realm;

import java.util.Collections;
import java.util.List;

/** Stand-in for Realm's base class of stored models. */
public abstract class RealmObject {
    boolean valid = true;

    /**
     * Needs no transaction and accepts objects never stored, both of which Realm rejects with an
     * exception.
     */
    public void deleteFromRealm() {
        Realm.delete(this);
    }

    public boolean isValid() {
        return valid;
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> void addChangeListener(RealmChangeListener<E> listener) {
        final RealmObject object = this;
        Realm.watch(new Realm.Watch(object) {
            @Override
            List<Object> snapshot() {
                return object.valid ? Realm.Watch.fields(object) : Collections.emptyList();
            }

            @Override
            void onChange(List<Object> before, List<Object> after) {
                listener.onChange((E) object);
            }
        });
    }

    public void removeAllChangeListeners() {
        Realm.unwatch(this);
    }
}
