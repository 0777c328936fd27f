/*
 * Exposes the app's custom permission name as a compile-time string constant, read as
 * Manifest.permission.C2D_MESSAGE.
 */
package com.free.app.ikaraoke;

public final class Manifest {
    public static final class permission {
        /**
         * Permission Used for Push notification
         */
        public static final String C2D_MESSAGE = "com.free.apps.ikaraoke.permission.C2D_MESSAGE";
    }
}
