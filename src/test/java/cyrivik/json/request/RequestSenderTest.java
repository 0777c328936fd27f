/*
 * Sends real requests through RequestSender to local servers and captures whatever reaches a
 * JsonResponseListener. One shared slot holds the outcome: send clears it, fires a GET or a POST,
 * and waits until a callback fills it with a JSON object, a JSON array or a VolleyError. URL
 * building in JsonRequest.buildUrl is also checked on its own.
 */
package cyrivik.json.request;

import com.android.volley.VolleyError;
import com.free.app.ikaraoke.AppTestBase;

import cyrivik.json.listener.JsonResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class RequestSenderTest extends AppTestBase {
    /**
     * Written by whichever callback fires, and kept in a final array so the anonymous listener can
     * reach it.
     */
    private final Object[] received = new Object[1];

    private JsonResponseListener listener() {
        return new JsonResponseListener() {
            @Override
            public void onSuccess(int statusCode, ResponseHeaders headers, JSONObject response) {
                received[0] = response;
            }

            @Override
            public void onSuccess(int statusCode, ResponseHeaders headers, JSONArray response) {
                received[0] = response;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // The base handling still runs before the error is stored.
                super.onErrorResponse(error);
                received[0] = error;
            }
        };
    }

    private Object send(boolean post, String url, RequestParams params) {
        // Cleared first, so a result from an earlier send cannot end the wait early.
        received[0] = null;
        if (post) {
            RequestSender.post(url, params, listener());
        } else {
            RequestSender.get(url, params, listener());
        }
        waitFor("the response", () -> received[0] != null);
        return received[0];
    }

    @Test
    public void getSendsParamsInTheUrlAndPostInTheBody() throws Exception {
        // Bracketed keys are sent as they stand. A limit of 2 caps the page at two tracks, and the
        // -1 sort on view puts Havana, the most viewed, first.
        RequestParams query = new RequestParams().put("cond[lang]", "VN").put("cond[type]", "Karaoke")
                .put("sort[view]", "-1").put("pagination[limit]", "2");
        JSONObject page = (JSONObject) send(false, topTracks.baseUrl() + "/v1/track", query);
        assertEquals(2, page.getJSONArray("data").length());
        assertEquals("vHavana0001", page.getJSONArray("data").getJSONObject(0).getString("id"));

        // Posting a track's id, language and type records a view. The server answers with DNA's
        // new count of 81 and keeps it.
        RequestParams form = new RequestParams().put("id", "vDNABTS0003").put("lang", "VN").put("type", "Karaoke");
        JSONObject track = (JSONObject) send(true, topTracks.baseUrl() + "/v1/track", form);
        assertEquals(81, track.getInt("view"));
        assertEquals(81, topTracks.views("vDNABTS0003"));

        // Params are joined with '&' when the URL already has a query, and null params leave the
        // URL unchanged.
        assertEquals("http://x/a?b=1&c=2", JsonRequest.buildUrl("http://x/a?b=1", new RequestParams().put("c", "2")));
        assertEquals("http://x/a", JsonRequest.buildUrl("http://x/a", null));
    }

    @Test
    public void arraysAndErrorsReachTheListener() throws Exception {
        JSONArray suggestions = (JSONArray) send(false, youtube.baseUrl() + "/complete/search", new RequestParams().put("q", "bts"));
        assertEquals("[\"bts\",[\"DNA - BTS Karaoke\"]]", suggestions.toString());
        // An unknown path arrives as a VolleyError through onErrorResponse.
        assertNotNull((VolleyError) send(false, youtube.baseUrl() + "/nowhere", null));
    }
}
