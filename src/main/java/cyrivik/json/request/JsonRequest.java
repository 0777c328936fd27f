/*
 * A request that turns the raw reply into a JsonResponse and hands it to a JsonResponseListener,
 * which also serves as the error listener. parseNetworkResponse decodes the bytes as UTF-8 and
 * keeps the headers and status. deliverResponse then forwards the result to the listener's
 * onResponse. buildUrl is a separate helper that appends params as a query string.
 */
package cyrivik.json.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import cyrivik.json.listener.JsonResponseListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class JsonRequest extends Request<JsonResponse> {
	/**
	 * The constructor leaves this null, so getHeaders returns the parent's headers.
	 */
	private Map<String, String> headers;
	private Map<String, String> params;
	private JsonResponseListener listener;

	@Override
	protected void deliverResponse(JsonResponse response) {
		notifyListener(response);
	}

	public JsonRequest(int method, String url, RequestParams params,
			JsonResponseListener listener) {
		super(method, url, listener);
		// This is the same map that RequestParams holds, so later put calls change what getParams
		// sends. A null params argument throws here.
		this.params = params.getParams();
		this.listener = listener;
	}

	@Override
	protected Response<JsonResponse> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			parsed = new String(response.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// If UTF-8 is unavailable, decoding falls back to the platform default charset.
			parsed = new String(response.data);
		}
		// Every reply is wrapped as a success whatever its status; the listener separates 200 from
		// other codes.
		return Response.success(
				new JsonResponse(response.headers, parsed, response.statusCode),
				com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
	}

	protected void notifyListener(JsonResponse response) {
		this.listener.onResponse(response);
	}
	
	@Override
	public void deliverError(VolleyError error) {
	    super.deliverError(error);
	}
	
	@Override
	protected Map<String, String> getParams() {
		return params;
	}

	static String buildUrl(String url, RequestParams params) {
		// Null or empty params leave the url unchanged.
		if (params == null || params.getParams().size() == 0) {
			return url;
		}
		StringBuilder urlBuilder = new StringBuilder();
		for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
			try {
				// Pairs follow HashMap iteration order. For example, url "/p" with {a:"1 2"}
				// builds "a=1+2&", then "/p?a=1+2"; a url already holding "?" is joined with "&"
				// instead.
				urlBuilder.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
						.append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"))
						.append('&');
			} catch (UnsupportedEncodingException e) {
				// A pair whose encoding fails is skipped.
				e.printStackTrace();
			}
		}
		// Drops the trailing '&' left by the last pair.
		urlBuilder.deleteCharAt(urlBuilder.length() - 1);
		if (url.contains("?")) {
			urlBuilder.insert(0, url + "&");
		} else {
			urlBuilder.insert(0, url + "?");
		}
		return urlBuilder.toString();
	}

	@Override
	public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
		if (this.headers == null) {
			return super.getHeaders();
		} else {
			return this.headers;
		}
	}
}
