package com.free.app.ikaraoke.standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the top-tracks server (LocalTopTrackHelper): GET lists the tracks of a language and
 * type, most viewed first, at most the limit; POST adds one view to a track (a new id starts one).
 */
public class TopTracksServer extends StandInServer {
    private final List<JSONObject> tracks = new ArrayList<>();

    public TopTracksServer(JSONObject data) throws Exception {
        super(data);
        JSONArray videos = data.getJSONArray("videos");
        for (int i = 0; i < videos.length(); i++) {
            JSONObject video = videos.getJSONObject(i);
            tracks.add(new JSONObject().put("id", video.getString("id")).put("title", video.getString("title"))
                    .put("thumbnail", baseUrl() + "/thumbnail/" + video.getString("id") + ".jpg")
                    .put("duration", video.getString("duration")).put("lang", video.getString("lang"))
                    .put("type", video.getString("type")).put("view", video.getInt("views")));
        }
    }

    /** The track's view count, or 0 when the server has no such track. */
    public synchronized int views(String id) {
        for (JSONObject track : tracks) {
            if (track.optString("id").equals(id)) {
                return track.optInt("view");
            }
        }
        return 0;
    }

    @Override
    protected synchronized void handle(HttpExchange exchange) throws Exception {
        if ("POST".equals(exchange.getRequestMethod())) {
            Map<String, String> form = params(body(exchange));
            JSONObject track = null;
            for (JSONObject t : tracks) {
                if (t.getString("id").equals(form.get("id"))) {
                    track = t;
                }
            }
            if (track == null) {
                track = new JSONObject().put("id", form.get("id")).put("lang", form.get("lang"))
                        .put("type", form.get("type")).put("view", 0);
                tracks.add(track);
            }
            track.put("view", track.getInt("view") + 1);
            send(exchange, 200, track.toString());
            return;
        }
        Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject track : tracks) {
            if (track.getString("lang").equals(query.get("cond[lang]")) && track.getString("type").equals(query.get("cond[type]"))) {
                found.add(track);
            }
        }
        int order = "-1".equals(query.get("sort[view]")) ? -1 : 1;
        found.sort((a, b) -> order * Integer.compare(a.optInt("view"), b.optInt("view")));
        int limit = Integer.parseInt(query.containsKey("pagination[limit]") ? query.get("pagination[limit]") : "50");
        send(exchange, 200, new JSONObject().put("data", new JSONArray(found.subList(0, Math.min(limit, found.size())))).toString());
    }
}
