package io.realm;

/** Stand-in for Realm's configuration: the in-memory store has one default database. */
public class RealmConfiguration {
    public static class Builder {
        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
