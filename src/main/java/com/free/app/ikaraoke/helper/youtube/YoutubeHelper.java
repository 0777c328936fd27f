/*
 * Fetches YouTube data through the YouTube Data API client and a plain JSON suggestion endpoint.
 * init() must run first: it builds the shared HTTP transport, JSON factory and cached thread pool
 * that the requests use. Video lookups and searches run on that pool through request(), which
 * settles a jdeferred promise on the main thread, while related videos come back as a Play
 * services Task run on the same pool. Both base URLs are read from PreferencesHelper settings on
 * each call and fall back to the public endpoints, so setting SETTING_API_URL or
 * SETTING_SUGGESTION_URL redirects them.
 */
package com.free.app.ikaraoke.helper.youtube;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.free.app.ikaraoke.helper.PreferencesHelper;
import com.free.app.ikaraoke.helper.promise.OnProcessPromise;
import com.free.app.ikaraoke.helper.promise.PromiseHelper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.VideoListResponse;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cyrivik.json.listener.JsonResponseListener;
import cyrivik.json.request.RequestParams;
import cyrivik.json.request.RequestSender;
import cyrivik.json.request.ResponseHeaders;

import org.jdeferred.Promise;
import org.json.JSONArray;

/**
 * YouTube Data API v3: videos, search, related videos and search suggestions
 */
public class YoutubeHelper {
    // placeholder: put the app's YouTube Data API key here
    private static final String API_KEY = "YOUTUBE_DATA_API_KEY";
    /**
     * Page size sent as maxResults on each list call; later pages are reached through the
     * response's page token.
     */
    private static final long MAX_RESULTS = 20;
    public static final String SETTING_API_URL = "youtube_api_url";
    public static final String SETTING_SUGGESTION_URL = "youtube_suggestion_url";
    private static final String SUGGESTION_URL = "https://suggestqueries.google.com/complete/search";

    private static HttpTransport mTransport;
    private static JsonFactory mJsonFactory;
    private static ExecutorService mExecutor;
    /**
     * Bound to the main looper when the class loads, so any worker thread can post results through
     * it.
     */
    private static final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static void init() {
        // Guarded by mTransport, so repeated init() calls keep the first transport and pool.
        if (mTransport == null) {
            mTransport = AndroidHttp.newCompatibleTransport();
            mJsonFactory = new AndroidJsonFactory();
            mExecutor = Executors.newCachedThreadPool();
        }
    }

    /**
     * Built anew on each call, so a changed API URL setting applies to the next request; the null
     * third argument means no request initializer.
     */
    private static YouTube youtube() {
        return new YouTube.Builder(mTransport, mJsonFactory, null)
                .setRootUrl(PreferencesHelper.getSetting(SETTING_API_URL, YouTube.DEFAULT_ROOT_URL))
                .setApplicationName("iKaraoke")
                .build();
    }

    private static String pageToken(String pageToken) {
        // Maps both null and "" to null, which the client leaves out of the query, so either one
        // asks for the first page.
        return pageToken == null || pageToken.isEmpty() ? null : pageToken;
    }

    /**
     * Runs the request off the main thread and settles the promise on the main thread
     */
    private static <T> Promise<T, Exception, Void> request(Callable<T> request) {
        return PromiseHelper.create(new OnProcessPromise<T, Exception, Void>() {
            @Override
            public void onProcess() {
                // The call runs on the pool and never on the caller's thread; any exception from
                // execute(), including I/O and API errors, rejects instead of resolving.
                mExecutor.execute(() -> {
                    try {
                        T result = request.call();
                        // Both outcomes are posted to mMainHandler, so done and fail callbacks run
                        // on the main thread whichever worker finished.
                        mMainHandler.post(() -> resolve(result));
                    } catch (Exception e) {
                        mMainHandler.post(() -> reject(e));
                    }
                });
            }
        });
    }

    public static Promise<VideoListResponse, Exception, Void> getVideoByIds(String ids, String pageToken) {
        // The snippet and contentDetails parts return titles and thumbnails plus duration; ids may
        // hold several video ids separated by commas.
        return request(() -> youtube().videos().list("snippet,contentDetails")
                .setId(ids)
                .setPageToken(pageToken(pageToken))
                .setMaxResults(MAX_RESULTS)
                .setKey(API_KEY)
                .execute());
    }

    public static Promise<SearchListResponse, Exception, Void> getSearchResult(String query, String pageToken) {
        // Type video keeps channels and playlists out of the results.
        return request(() -> youtube().search().list("id,snippet")
                .setQ(query)
                .setType("video")
                .setPageToken(pageToken(pageToken))
                .setMaxResults(MAX_RESULTS)
                .setKey(API_KEY)
                .execute());
    }

    public static Task<SearchListResponse> getRelatedVideo(String videoId, String pageToken) {
        // Unlike the promise methods this returns a Task; the query runs on the shared pool, and
        // listeners added without an executor run on the main thread.
        return Tasks.call(mExecutor, () -> youtube().search().list("id,snippet")
                .setRelatedToVideoId(videoId)
                .setType("video")
                .setPageToken(pageToken(pageToken))
                .setMaxResults(MAX_RESULTS)
                .setKey(API_KEY)
                .execute());
    }

    /**
     * Suggestions for what is being typed: the endpoint answers ["query", ["suggestion", ...]]
     */
    public static Promise<ArrayList<String>, Exception, Void> getSuggestionSearchQuery(String query) {
        return PromiseHelper.create(new OnProcessPromise<ArrayList<String>, Exception, Void>() {
            @Override
            public void onProcess() {
                // client firefox asks the endpoint for a plain JSON array, and ds yt asks for
                // YouTube suggestions.
                RequestParams params = new RequestParams()
                        .put("client", "firefox")
                        .put("ds", "yt")
                        .put("q", query);
                // The suggestion URL setting, when present, replaces SUGGESTION_URL.
                RequestSender.get(PreferencesHelper.getSetting(SETTING_SUGGESTION_URL, SUGGESTION_URL), params, new JsonResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, ResponseHeaders headers, JSONArray response) {
                        ArrayList<String> suggestions = new ArrayList<>();
                        // Element 1 holds the suggestion array; if it is missing, the promise
                        // still resolves with an empty list. Example: ["kar", ["karaoke", "karaoke
                        // songs"]] gives [karaoke, karaoke songs].
                        JSONArray list = response.optJSONArray(1);
                        for (int i = 0; list != null && i < list.length(); i++) {
                            suggestions.add(list.optString(i));
                        }
                        resolve(suggestions);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        // Rejects with the VolleyError itself, so fail callbacks receive network
                        // and HTTP errors as that type.
                        reject(error);
                    }
                });
            }
        });
    }
}
