/*
 * Holds one reply's status, decoded body text and headers. JsonRequest builds it and
 * JsonResponseListener reads it; there are no setters.
 */
package cyrivik.json.request;

import java.util.Map;

public class JsonResponse {
	private ResponseHeaders headers;
	private String body;
	private int statusCode;

	public JsonResponse(Map<String, String> headers, String body, int statusCode) {
		// The header map is wrapped as given, without a copy.
		this.headers = new ResponseHeaders(headers);
		this.body = body;
		this.statusCode = statusCode;
	}
	
	public int getStatusCode() {
		return statusCode;
	}
	
	public String getBody() {
		return body;
	}
	
	public ResponseHeaders getHeaders() {
		return headers;
	}
}
