/*
 * Talks to a remote track-count service: getTopTrackOfWeek fetches the most viewed karaoke tracks
 * for a language, and increaseTopTrackCount reports a play. Both take the endpoint from the
 * top_track_url setting, falling back to the built-in URL. They share the static language code set
 * by init or setLangCode, which Common.initialHelper fills with the stored device country code. If
 * neither has run, that code is null, and the text null goes into the query.
 */
package com.free.app.ikaraoke.helper;

import android.text.TextUtils;
import android.util.Log;

import cyrivik.json.listener.JsonResponseListener;
import cyrivik.json.request.RequestSender;
import cyrivik.json.request.ResponseHeaders;
import cyrivik.json.request.RequestParams;

import com.android.volley.VolleyError;
import com.free.app.ikaraoke.content.VideoContent;
import com.free.app.ikaraoke.helper.promise.OnProcessPromise;
import com.free.app.ikaraoke.helper.promise.PromiseHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalTopTrackHelper {
    private static String mLangCode;
    private static String CONNECTION_STRING = "https://tracks.example/v1/track";
    /**
     * Field names the service expects in a posted play record.
     */
    private static final String MLAB_DATABASE_KEY_VIDEO_ID = "id";
    private static final String MLAB_DATABASE_KEY_VIDEO_LANG = "lang";
    private static final String MLAB_DATABASE_KEY_VIDEO_WEEK = "week";
    private static final String TYPE = "Karaoke";
    public static final String SETTING_TOP_TRACK_URL = "top_track_url";

    public static void init(String langCode) {
        setLangCode(langCode);
    }

    /**
     * Resolves with VideoContent items in the order the service returns them, after asking it to
     * sort by view count descending. A missing item field becomes an empty string through
     * optString, while a response without a data array rejects. A limit of -1 means 50, and a null
     * limit throws when unboxed for the comparison.
     */
    public static Promise<List<VideoContent>, Exception, Void> getTopTrackOfWeek(Integer limit) {
        if(limit == -1)
            limit = 50;
        getCurrentMonthNumberString();
        // The URI and its language code are fixed when this method is called, not when the promise
        // runs.
        final String uri = PreferencesHelper.getSetting(SETTING_TOP_TRACK_URL, CONNECTION_STRING) +
                "?sort[view]=-1" +
                "&cond[lang]=" + mLangCode +
                "&cond[type]=" + TYPE +
                "&pagination[limit]=" + limit;

        return PromiseHelper.create(new OnProcessPromise<List<VideoContent>, Exception, Void>() {
            @Override
            public void onProcess() {
                RequestSender.get(uri, null, new JsonResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, ResponseHeaders headers, JSONObject response) {
                        try {
                            List<VideoContent> resultList = new ArrayList<>();
                            JSONArray jsonResult = response.getJSONArray("data");

                            for(int i = 0; i < jsonResult.length(); i++) {
                                JSONObject locItem = jsonResult.getJSONObject(i);
                                resultList.add(
                                        new VideoContent(locItem.optString("id"),
                                                locItem.optString("title"),
                                                locItem.optString("thumbnail"),
                                                locItem.optString("duration"))
                                );
                            }
                            resolve(resultList);
                        } catch (JSONException e) {
                            reject(e);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        Log.e("HTTPRequest", "RequestError");
                        reject(error);
                    }
                });
            }
        });
    }

    /**
     * Sends only plays lasting 2 to 15 whole minutes. The division truncates, so 119,999 ms is 1
     * minute and is skipped, 125,000 ms is 2 and is sent, and 15 min 59 s is 15 and is sent.
     * Failures are only logged.
     */
    public static void increaseTopTrackCount(String id, long durationInMillis) {
        long duration = durationInMillis / 1000 / 60;
        if(duration < 2 || duration > 15) return;

        getCurrentMonthNumberString();
        RequestParams parameters = new RequestParams()
                .put(MLAB_DATABASE_KEY_VIDEO_ID, String.valueOf(id))
                .put(MLAB_DATABASE_KEY_VIDEO_LANG, mLangCode)
                .put("type", TYPE);
        RequestSender.post(PreferencesHelper.getSetting(SETTING_TOP_TRACK_URL, CONNECTION_STRING), parameters, new JsonResponseListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                Log.e("HTTPRequest", "RequestError");
                error.printStackTrace();
            }

            @Override
            public void onSuccess(int statusCode, ResponseHeaders headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
            }
        });
    }

    /**
     * Week numbering follows Calendar.getInstance(), so it depends on the default locale's week
     * rules.
     */
    public static long getCurrentWeekNumber() {
        return Calendar.getInstance().get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * Calendar.add rolls across the year boundary, so in week 1 this gives the previous year's
     * last week.
     */
    public static long getPreviousWeekNumber() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.WEEK_OF_YEAR, -1);
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * Joins each entry's id from the data array with commas: ids a and b give a,b, and an empty
     * array gives an empty string. getString throws for an entry without an id.
     */
    public static String parseRequestData(String responseString) throws JSONException {
        List<String> videos = new ArrayList<>();
        JSONObject jsonObj = new JSONObject(responseString);
        JSONArray result = jsonObj.getJSONArray("data");
        for(int index = 0; index < result.length(); index++) {
            JSONObject obj = result.getJSONObject(index);
            videos.add(obj.getString("id"));
        }
        return TextUtils.join(",", videos);
    }

    public static String parseRequestData(JSONObject data) throws JSONException {
        List<String> videos = new ArrayList<>();
        JSONArray result = data.getJSONArray("data");
        for(int index = 0; index < result.length(); index++) {
            JSONObject obj = result.getJSONObject(index);
            videos.add(obj.getString("id"));
        }
        return TextUtils.join(",", videos);
    }

    public static void setLangCode(String langCode) {
        mLangCode = langCode;
    }

    private static long getCurrentMonthNumberString() {
        return 1L;
    }
}
