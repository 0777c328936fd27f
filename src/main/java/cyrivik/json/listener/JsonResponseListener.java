/*
 * Takes finished responses and sorts them. A 200 body is parsed as a JSON array or a JSON object
 * and passed to the matching onSuccess overload for subclasses to handle. Any other status is only
 * logged. Network errors, and 200 bodies that are neither shape, go to onErrorResponse, which logs
 * the message, or the error class when there is no message.
 */
package cyrivik.json.listener;

import android.util.Log;

import cyrivik.json.JsonUtils;
import cyrivik.json.request.JsonResponse;
import cyrivik.json.request.ResponseHeaders;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonResponseListener implements Response.ErrorListener, Response.Listener<JsonResponse> {

	@Override
	public void onErrorResponse(VolleyError e) {
		String str = e.getMessage();
		Log.i("VolleyError",
				str == null ? e.getClass().toString() : str);
	}

	@Override
	public void onResponse(JsonResponse response) {
		int statusCode = response.getStatusCode();
		// Only exactly 200 counts as success, so a 201 or 204 reply takes the failure branch and
		// is only logged.
		if (statusCode == 200) {
			// request success
			String test = response.getBody();
			ResponseHeaders headers = response.getHeaders();

			if (JsonUtils.isJsonArray(test)) {
				JSONArray json;
				try {
					json = new JSONArray(test);
					onSuccess(statusCode, headers, json);
				} catch (JSONException e) {
					// If parsing fails after the shape check, the stack trace is printed and
					// neither onSuccess nor onErrorResponse runs.
					e.printStackTrace();
				}
			} else if (JsonUtils.isJsonObject(test)) {
				JSONObject json;
				try {
					json = new JSONObject(test);
					onSuccess(statusCode, headers, json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// A body of neither shape is reported the same way as a network error.
				onErrorResponse(new ParseError());
			}
		} else {
			// request failed
			Log.i("VolleyRequest", "SendRequestFailed");
			Log.i("VolleyRequest", "Status:" + statusCode);
			if (response.getBody() != null) {
				Log.i("VolleyRequest", "ResponseBody:" + response.getBody());
			}
		}
	}

	/**
	 * Both overloads do nothing by default, so a subclass that overrides only one of them ignores
	 * bodies of the other shape.
	 */
	public void onSuccess(int statusCode, ResponseHeaders headers, JSONObject response) {
	    // called when the body is a json object
	}

	public void onSuccess(int statusCode, ResponseHeaders headers, JSONArray response) {
	    // called when the body is a json array
	}
}
