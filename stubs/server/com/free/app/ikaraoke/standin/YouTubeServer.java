package com.free.app.ikaraoke.standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the YouTube Data API v3 (search, videos) and YouTube's search-suggestion endpoint
 * (YoutubeHelper), answering from the videos of the data file in the shapes the API uses.
 */
public class YouTubeServer extends StandInServer {
    public YouTubeServer(JSONObject data) throws Exception {
        super(data);
    }

    @Override
    protected void handle(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
        List<JSONObject> videos = new ArrayList<>();
        JSONArray all = data.getJSONArray("videos");
        for (int i = 0; i < all.length(); i++) {
            videos.add(all.getJSONObject(i));
        }
        if (path.endsWith("/complete/search")) {
            JSONArray suggestions = new JSONArray();
            for (JSONObject video : videos) {
                if (lower(video.getString("title")).contains(lower(query.get("q")))) {
                    suggestions.put(video.getString("title"));
                }
            }
            send(exchange, 200, new JSONArray().put(query.get("q")).put(suggestions).toString());
        } else if (path.endsWith("/youtube/v3/videos")) {
            List<String> ids = Arrays.asList(query.get("id").split(","));
            JSONArray items = new JSONArray();
            for (JSONObject video : videos) {
                if (ids.contains(video.getString("id"))) {
                    // Unlike the real videos endpoint, this ignores part and always returns both
                    // snippet and contentDetails, with only a duration.
                    items.put(new JSONObject().put("kind", "youtube#video").put("id", video.getString("id"))
                            .put("snippet", snippet(video))
                            .put("contentDetails", new JSONObject().put("duration", video.getString("duration"))));
                }
            }
            send(exchange, 200, new JSONObject().put("kind", "youtube#videoListResponse").put("items", items).toString());
        } else if (path.endsWith("/youtube/v3/search")) {
            List<JSONObject> found = new ArrayList<>();
            String related = query.get("relatedToVideoId");
            List<String> relatedWords = new ArrayList<>();
            for (JSONObject video : videos) {
                if (video.getString("id").equals(related)) {
                    relatedWords = words(video.getString("title"));
                }
            }
            for (JSONObject video : videos) {
                List<String> titleWords = words(video.getString("title"));
                // Unlike the relevance search of the real API, this matches only titles holding
                // every query word, or, for a related video, other titles sharing a word with it.
                boolean match = related != null
                        ? !video.getString("id").equals(related) && !java.util.Collections.disjoint(titleWords, relatedWords)
                        : titleWords.containsAll(words(query.get("q")));
                if (match) {
                    found.add(video);
                }
            }
            // The page token is read as a decimal offset, not as an opaque token as in the real
            // API.
            int offset = query.containsKey("pageToken") ? Integer.parseInt(query.get("pageToken")) : 0;
            int max = query.containsKey("maxResults") ? Integer.parseInt(query.get("maxResults")) : 5;
            JSONArray items = new JSONArray();
            for (JSONObject video : found.subList(Math.min(offset, found.size()), Math.min(offset + max, found.size()))) {
                items.put(new JSONObject().put("kind", "youtube#searchResult")
                        .put("id", new JSONObject().put("kind", "youtube#video").put("videoId", video.getString("id")))
                        .put("snippet", snippet(video)));
            }
            JSONObject response = new JSONObject().put("kind", "youtube#searchListResponse").put("items", items)
                    .put("pageInfo", new JSONObject().put("totalResults", found.size()).put("resultsPerPage", max));
            if (offset + max < found.size()) {
                response.put("nextPageToken", String.valueOf(offset + max));
            }
            send(exchange, 200, response.toString());
        } else {
            send(exchange, 404, "{\"error\": {\"code\": 404, \"message\": \"Not Found\"}}");
        }
    }

    private JSONObject snippet(JSONObject video) throws Exception {
        String thumbnail = baseUrl() + "/thumbnail/" + video.getString("id") + ".jpg";
        JSONObject url = new JSONObject().put("url", thumbnail);
        return new JSONObject().put("title", video.getString("title"))
                .put("thumbnails", new JSONObject().put("default", url).put("medium", url).put("high", url));
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ENGLISH);
    }

    private static List<String> words(String s) {
        List<String> words = new ArrayList<>();
        for (String word : lower(s).split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }
}
