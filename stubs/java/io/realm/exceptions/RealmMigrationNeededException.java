package io.realm.exceptions;

/** Stand-in for Realm's error when a stored schema no longer matches the models. */
public class RealmMigrationNeededException extends RuntimeException {
}
