/*
 * Gathers static helpers used across the app: converting YouTube ISO 8601 durations and
 * milliseconds to clock text and back, deriving slugs and pixel sizes, and reading JSON assets.
 * initialHelper sets up the other helpers at start-up and passes the stored device country code to
 * LocalTopTrackHelper. getDeviceLocation wraps an IP geolocation request in a promise that
 * resolves to a country code. Its endpoint comes from PreferencesHelper, so an override URL only
 * takes effect after PreferencesHelper.init.
 */
package com.free.app.ikaraoke.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.StrictMode;
import android.util.DisplayMetrics;

import cyrivik.json.listener.JsonResponseListener;
import cyrivik.json.request.RequestSender;
import cyrivik.json.request.ResponseHeaders;

import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.free.app.ikaraoke.R;
import com.free.app.ikaraoke.helper.ads.AdManager;
import com.free.app.ikaraoke.helper.database.DBHelper;
import com.free.app.ikaraoke.helper.promise.OnProcessPromise;
import com.free.app.ikaraoke.helper.promise.PromiseHelper;
import com.free.app.ikaraoke.helper.youtube.YoutubeHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

import org.jdeferred.Promise;
import org.json.JSONException;
import org.json.JSONObject;

public class Common {
    /**
     * Matches anything other than ASCII letters, digits, underscore or hyphen; toSlug deletes
     * these, including the accent marks that NFD splits off.
     */
    private static final Pattern NONLATIN = Pattern.compile("[^\\w-]");
    private static final Pattern WHITESPACE = Pattern.compile("[\\s]");
    public static final String SETTING_LOCATION_URL = "ip_location_url";

    /**
     * Pads each missing unit with zero so the string always has days, hours, minutes and seconds,
     * then turns the unit letters into colons and splits. PT4M13S becomes P0DT0H4M13S, then
     * 0:0:4:13, giving 04:13. PT1H2M3S gives 01:02:03. Days fold into hours, so P1DT2H gives
     * 26:00:00.
     */
    @SuppressLint("DefaultLocale")
    public static String parseYoutubeDuration(String youtubeDuration) {
        String result = youtubeDuration;
        // Every test checks the original input, not the growing result, so letters inserted here,
        // such as the D of P0D, do not affect later tests.
        if(!youtubeDuration.contains("D")) result = result.replace("P", "P0D");
        if(!youtubeDuration.contains("T")) result += "T";
        if(!youtubeDuration.contains("H")) result = result.replace("T", "T0H");
        if(!youtubeDuration.contains("M")) result = result.replace("H", "H0M");
        if(!youtubeDuration.contains("S")) result += "0S";

        result = result.replace("P", "")
                .replace("D", ":")
                .replace("T", "")
                .replace("H", ":")
                .replace("M", ":")
                .replace("S", "");

        String[] splittedResult = result.split(":");
        int[] intResult = new int[splittedResult.length];
        for(int i = 0; i < splittedResult.length; i++) {
            intResult[i] = Integer.parseInt(splittedResult[i]);
        }
        if(intResult[0] + intResult[1] > 0)
            return String.format("%02d:%02d:%02d", intResult[0] * 24 + intResult[1], intResult[2], intResult[3]);
        return String.format("%02d:%02d", intResult[2], intResult[3]);
    }

    /**
     * Splits the value into hours, leftover minutes and leftover seconds, padding to two digits
     * and leaving hours out when zero. 3,725,000 ms gives 3725 s, 1 h, 62 - 60 = 2 min and 3725 -
     * 3600 - 120 = 5 s, so 01:02:05. 65,000 ms gives 01:05.
     */
    public static String parseMillisecondToTime(long milliseconds) {
        StringBuilder timeBuilder = new StringBuilder();
        long seconds = milliseconds / 1000;
        long hours = seconds / 3600;
        long minutes = seconds / 60;
        minutes = minutes - (hours * 60);
        seconds = seconds - (hours * 60 * 60) - (minutes * 60);

        if (hours > 0) {
            if(hours < 10) timeBuilder.append("0");
            timeBuilder.append(hours).append(":");
        }

        if(minutes < 10) timeBuilder.append("0");
        timeBuilder.append(minutes).append(":");
        if(seconds < 10) timeBuilder.append("0");
        timeBuilder.append(seconds);
        return timeBuilder.toString();
    }

    /**
     * Reverses parseMillisecondToTime: with three parts the first is hours, with two it is
     * minutes, and the last is seconds. 01:02:05 gives 3,600,000 + 120,000 + 5,000 = 3,725,000,
     * and 04:13 gives 253,000. A part that is not an integer throws NumberFormatException.
     */
    public static int getMillisecondsFromTime(String time) {
        ArrayList<String> parts = new ArrayList<>(Arrays.asList(time.split(":")));
        int result = 0;

        if(parts.size() > 2) {
            result += Integer.valueOf(parts.get(0)) * 60 * 60 * 1000;
            parts.remove(0);
        }
        if(parts.size() > 1) {
            result += Integer.valueOf(parts.get(0)) * 60 * 1000;
            parts.remove(0);
        }
        if(parts.size() > 0) {
            result += Integer.valueOf(parts.get(0)) * 1000;
        }

        return result;
    }

    /**
     * Fresco is guarded so repeated calls skip it. LocalTopTrackHelper gets VN when no location
     * has been stored.
     */
    public static void initialHelper(Context context) {
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context);
        }
        YoutubeHelper.init();
        DBHelper.init(context);
        LocalTopTrackHelper.init(getGottenDeviceLocation(context));
        AdManager.init(context, context.getString(R.string.admob_app_id), 1d);
        PreferencesHelper.init(context);
    }

    /**
     * Scales by screen density and rounds up, so 10 dip at density 2.625 gives 26.25, returned as
     * 27.0.
     */
    public static float convertDipToPixel(Context context, int dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float fpixels = metrics.density * dipValue;
        return (float) Math.ceil(fpixels);
    }

    /**
     * Fills 10,000 bytes with random values from 0 to 126, because nextInt excludes its bound, so
     * the waveform has no negative samples.
     */
    public static byte[] generateDummyRawWave() {
        Random r = new Random();
        int maxSamples = 10000;
        byte[] generatedSnd = new byte[maxSamples];
        for (int i = 0; i < maxSamples; i++) {
            generatedSnd[i] = (byte) r.nextInt(127);
        }
        return generatedSnd;
    }

    /**
     * A space in Hà Nội becomes a hyphen, NFD splits the accented letters into base letters plus
     * marks, the marks are stripped and lower-casing gives ha-noi. A fixed English locale avoids
     * locale-specific case rules.
     */
    public static String toSlug(String input) {
        String nowhitespace = WHITESPACE.matcher(input).replaceAll("-");
        String normalized = Normalizer.normalize(nowhitespace, Normalizer.Form.NFD);
        String slug = NONLATIN.matcher(normalized).replaceAll("");
        return slug.toLowerCase(Locale.ENGLISH);
    }

    public static void showStoreView(Context context, String appLink) {
        context.startActivity(new Intent(
                Intent.ACTION_VIEW, Uri.parse("market://details?id="+appLink)
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Returns true when the host name resolves and false when the lookup throws.
     */
    public static boolean isNetworkAvailable() {
        try {
            // Replaces the calling thread's StrictMode policy with one that permits everything, so
            // the blocking lookup is allowed on the main thread; the looser policy remains after
            // return.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            return !InetAddress.getByName("google.com").equals("");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Only the first flag is read. When it is true, a country code is looked up; otherwise,
     * including when no flag is passed, the promise resolves with null at once.
     */
    public static Promise<String, Exception, Void> getDeviceLocation(Boolean... useNetworkLocation)
    {
        return PromiseHelper.create(new OnProcessPromise<String, Exception, Void>() {
            @Override
            public void onProcess() {
                if(useNetworkLocation.length > 0 && useNetworkLocation[0]) {
                    // IP geolocation: ip-api.com
                    RequestSender.get(PreferencesHelper.getSetting(SETTING_LOCATION_URL, "http://ip-api.com/json"), null, new JsonResponseListener() {
                        @Override
                        public void onSuccess(int statusCode, ResponseHeaders headers, JSONObject response) {
                            String countryCode = Locale.getDefault().getCountry();
                            try {
                                if(response.has("countryCode")) {
                                    countryCode = response.getString("countryCode");
                                } else {
                                    Crashlytics.logException(
                                            new Exception("Error.Use_device_location")
                                    );
                                }
                            } catch (JSONException exception) {
                                exception.printStackTrace();
                                Crashlytics.logException(
                                        new Exception("Error.Use_device_location", exception)
                                );
                            }
                            resolve(countryCode);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            super.onErrorResponse(error);
                            Crashlytics.logException(
                                    new Exception("Error.Use_device_location", error)
                            );
                            String countryCode = Locale.getDefault().getCountry();
                            resolve(countryCode);
                        }
                    });
                } else {
                    resolve(null);
                }
            }
        });
    }

    /**
     * Reads from the same sharedPrefs file that PreferencesHelper uses.
     */
    public static String getGottenDeviceLocation(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(Constants.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPrefs.getString(Constants.SHARED_PREFS_DEVICE_LOCATION, "VN");
    }

    public static int getAppVersionCode(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static String getDeviceLangCode() {
       return java.util.Locale.getDefault().getLanguage().toLowerCase();
    }

    /**
     * Because the text passes through JSONObject, it comes back re-serialised, and it is {} when
     * the file can't be read or parsed.
     */
    public static String readFileContentFromAssets(String folderName, String filename, Context context) {
        return readJSONObjectFromAssets(folderName, filename, context).toString();
    }

    public static JSONObject readJSONObjectFromAssets(String folderName, String filename, Context context) {
        // Stays empty when an I/O or JSON error is caught, so callers get {} instead of an
        // exception. folderName is joined to filename with no separator and so needs its trailing
        // slash.
        JSONObject jsonObject = new JSONObject();
        try (InputStream is = context.getAssets().open(folderName + filename)) {

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            jsonObject = new JSONObject(new String(buffer));

        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
