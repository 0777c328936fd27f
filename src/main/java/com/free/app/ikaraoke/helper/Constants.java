/*
 * Holds the shared preference names, the search keywords PreferencesHelper seeds on first run, and
 * the permissions the app asks for.
 */
package com.free.app.ikaraoke.helper;

public class Constants {
    /**
     * Matches PreferencesHelper's names, so both refer to one file and one set of keys.
     */
    public static final String SHARED_PREFS_NAME = "sharedPrefs";
    public static final String SHARED_PREFS_DEVICE_LOCATION = "deviceLocation";
    public static final String SHARED_PREFS_LOCALE = "locale";
    public static final String SHARED_PREFS_LANGUAGE = "language";

    public static final String[] SEARCH_SUGGESTION_KEYWORD = {
            "Havana",
            "DNA - BTS",
            "Perfect",
            "Finesse",
            "Candy Pop Twice"
    };

    public static final String[] APP_PERMISSIONS = {
            "android.permission.RECORD_AUDIO",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
}
