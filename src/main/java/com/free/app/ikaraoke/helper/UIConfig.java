/*
 * Loads the app's JSON configuration through init() and answers flag and ad queries from it.
 * init() records the installed version code, then resolves a promise with either the copy kept in
 * preferences or, when the network is reported available or nothing is kept, a fresh read of
 * {packageName}.json from the assets folder, which it also stores. Every getter reads the kept
 * config again from PreferencesHelper and falls back to a default when its key is absent.
 */
package com.free.app.ikaraoke.helper;

import android.content.Context;

import com.free.app.ikaraoke.helper.promise.OnProcessPromise;
import com.free.app.ikaraoke.helper.promise.PromiseHelper;

import org.jdeferred.Promise;
import org.json.JSONObject;

/**
 * The app's configuration: a JSON shipped in the assets ({packageName}.json), kept in the
 * preferences. The kept copy is used while the network is not available.
 */
public class UIConfig {
    private static final String KEY_FORCE_UPDATE = "force_update";
    private static final String KEY_FORCE_UPDATE_PACKAGE_ID = "force_update_package_id";
    private static final String KEY_TESTING = "testing";
    private static final String KEY_LATEST_VERSION_CODE = "latest_version_code";
    private static final String KEY_SHOW_BANNER_AD = "show_banner_ad";
    private static final String KEY_INTERNAL_AD = "internal_ad";

    // no newer version is known before init() has read the config
    private static int mAppVersionCode = Integer.MAX_VALUE;

    public static Promise<Object, Exception, Void> init(String packageName, String assetsFolder, Context context, boolean isNetworkAvailable) {
        // Read before the promise is built, so isNeedToUpdateApp compares against the installed
        // version as soon as init() returns.
        mAppVersionCode = Common.getAppVersionCode(context);
        return PromiseHelper.create(new OnProcessPromise<Object, Exception, Void>() {
            @Override
            public void onProcess() {
                JSONObject config = PreferencesHelper.getConfig();
                // An empty kept object counts as nothing kept, so even offline a length of 0 reads
                // the assets; when online, the assets copy replaces whatever was kept.
                if (isNetworkAvailable || config.length() == 0) {
                    config = Common.readJSONObjectFromAssets(assetsFolder, packageName + ".json", context);
                    PreferencesHelper.setConfig(config);
                }
                resolve(config);
            }
        });
    }

    public static boolean isForceUpdate() {
        return PreferencesHelper.getConfig().optBoolean(KEY_FORCE_UPDATE, false);
    }

    public static String getForceUpdatePackageId() {
        return PreferencesHelper.getConfig().optString(KEY_FORCE_UPDATE_PACKAGE_ID, "");
    }

    public static boolean isTesting() {
        return PreferencesHelper.getConfig().optBoolean(KEY_TESTING, false);
    }

    public static boolean isNeedToUpdateApp() {
        // A missing key gives -1, which is below any real version code, so no update is asked for;
        // before init() the field is Integer.MAX_VALUE and nothing exceeds it. Example:
        // latest_version_code 12 with installed 10 gives true.
        return PreferencesHelper.getConfig().optInt(KEY_LATEST_VERSION_CODE, -1) > mAppVersionCode;
    }

    public static boolean isShowBannerAd() {
        // Banners default to shown when the key is absent, unlike the other boolean flags, which
        // default to false.
        return PreferencesHelper.getConfig().optBoolean(KEY_SHOW_BANNER_AD, true);
    }

    public static String getInternalAdText(String langCode) {
        return getInternalAd(langCode).optString("text", "");
    }

    public static String getInternalAdPackageId(String langCode) {
        return getInternalAd(langCode).optString("package_id", "");
    }

    private static JSONObject getInternalAd(String langCode) {
        JSONObject internalAd = PreferencesHelper.getConfig().optJSONObject(KEY_INTERNAL_AD);
        // Expects internal_ad to map language codes to objects holding text and package_id; a
        // missing block or language yields an empty object, so both callers return "".
        JSONObject ad = internalAd == null ? null : internalAd.optJSONObject(langCode);
        return ad == null ? new JSONObject() : ad;
    }
}
