/*
 * Collects string key-value pairs in chained put calls. A repeated key overwrites the earlier
 * value, and getParams returns the live map.
 */
package cyrivik.json.request;

import java.util.HashMap;

public class RequestParams {
	private HashMap<String, String> params;

	public RequestParams() {
		params = new HashMap<String, String>();
	}

	public RequestParams put(String key, String value) {
		params.put(key, value);
		return this;
	}

	public HashMap<String, String> getParams() {
		return params;
	}
}
