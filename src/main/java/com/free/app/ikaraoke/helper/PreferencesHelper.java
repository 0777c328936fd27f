/*
 * Keeps one static SharedPreferences handle on the sharedPrefs file and offers access to recent
 * search keywords, a stored JSON config and generic settings. init opens the file once and, on
 * first run, seeds the keyword set from Constants.SEARCH_SUGGESTION_KEYWORD. Before init, the
 * config and setting methods fall back to empty or default values, while the keyword methods need
 * init to have run.
 */
package com.free.app.ikaraoke.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.util.ArraySet;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class PreferencesHelper {
    public static final String SHARED_PREFS_NAME = "sharedPrefs";
    public static final String SHARED_PREFS_DEVICE_LOCATION = "deviceLocation";
    public static final String SHARED_PREFS_LOCALE = "locale";
    public static final String SHARED_PREFS_LANGUAGE = "language";
    public static final String SHARED_PREFS_SEARCH = "searchKeyword";
    public static final String SHARED_PREFS_KEY_PREMIUM = "premium";
    public static final String SHARED_PREFS_KEY_CONFIG = "config";

    private static SharedPreferences mSharedPreferences;

    public static void init(Context context) {
        if(mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
            if(!mSharedPreferences.contains(SHARED_PREFS_SEARCH)) {
                mSharedPreferences.edit()
                        .putStringSet(SHARED_PREFS_SEARCH, new ArraySet<>(Arrays.asList(Constants.SEARCH_SUGGESTION_KEYWORD)))
                        .apply();
            }
        }
    }

    public static Set<String> getSearchRecentKeyword() {
        return mSharedPreferences.getStringSet(SHARED_PREFS_SEARCH, new ArraySet<String>());
    }

    /**
     * Copies the stored set before adding because SharedPreferences forbids changing the instance
     * it returns. A keyword already present is not added twice, and no order is kept.
     */
    public static void setSearchRecentKeyword(String value) {
        HashSet<String> searchKeyword = new HashSet<>(mSharedPreferences.getStringSet(SHARED_PREFS_SEARCH, new ArraySet<String>()));
        searchKeyword.add(value);
        mSharedPreferences.edit().putStringSet(SHARED_PREFS_SEARCH, searchKeyword).apply();
    }

    public static void setConfig(JSONObject config) {
        if(mSharedPreferences == null)
            return;
        mSharedPreferences.edit().putString(SHARED_PREFS_KEY_CONFIG, config.toString()).apply();
    }

    public static JSONObject getConfig() {
        if(mSharedPreferences == null)
            return new JSONObject();
        try {
            String rawJson = mSharedPreferences.getString(SHARED_PREFS_KEY_CONFIG, "{}");
            return new JSONObject(rawJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    /**
     * Stores only String, Integer, Float, Long and Boolean values; any other type or null applies
     * an empty edit.
     */
    public static void putSetting(String key, Object value) {
        if(mSharedPreferences == null)
            return;
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        if(value instanceof String)
            editor.putString(key, (String) value);
        else if(value instanceof Integer)
            editor.putInt(key, (Integer) value);
                else if(value instanceof Float)
            editor.putFloat(key, (Float) value);
        else if(value instanceof Long)
            editor.putLong(key, (Long) value);
        else if(value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);
        editor.apply();
    }

    /**
     * Casts the stored object to the default's type without checking, so a different stored type
     * throws ClassCastException where the caller uses it. A missing key, or a missing init, gives
     * defaultValue.
     */
    public static <T> T getSetting(String key, T defaultValue) {
        if(mSharedPreferences == null)
            return defaultValue;
        if(!mSharedPreferences.contains(key))
            return defaultValue;
        return (T) mSharedPreferences.getAll().get(key);
    }
}
