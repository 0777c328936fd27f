package cyrivik.json.request;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;

import cyrivik.json.listener.JsonResponseListener;

/**
 * RequestSender is a utility class to send GET/POST requests(HttpRequest) and receive Jsons as responses. It provides two static methods:
 * <br> <b>get</b> -> Request Type GET
 * <br> <b>post</b> -> Request Type POST
 */
public class RequestSender {
	// single request queue shared by all requests
	private static RequestQueue requestQueue = createQueue();

	// creates and starts the shared request queue
	private static RequestQueue createQueue() {
		requestQueue = new RequestQueue(new NoCache(), new com.android.volley.toolbox.BasicNetwork(
				new com.android.volley.toolbox.HurlStack()));
		requestQueue.start();
		return requestQueue;
	}

	/**
	 * Constructs an HttpRequest with GET type. If non-null RequestParams is provided, the <b>params</b> will be appended to request url. Otherwise, HttpRequest will be sent with only <b>url</b>
	 * @param url - request url
	 * @param params - parameters appended to the url
	 * @param listener - response listener
	 */
	public static void get(String url, RequestParams params, JsonResponseListener listener) {
		// empty params
		if(params == null)
			params = new RequestParams();
		
		// build url
		url=JsonRequest.buildUrl(url, params);
		
		// add request to queue
		JsonRequest request = new JsonRequest(0, url, params, listener);
		requestQueue.add(request);
	}

	/**
	 * Constructs an HttpRequest with POST type. If non-null RequestParams is provided, the <b>params</b> will be appended to request body. Otherwise, HttpRequest will be sent with only <b>url</b>
	 * @param url - request url
	 * @param params - parameters should be attached to body
	 * @param listener - response listener
	 */
	public static void post(String url, RequestParams params, JsonResponseListener listener) {
		// empty params
		if(params == null)
			params = new RequestParams();
		
		// add request to queue
		JsonRequest request = new JsonRequest(1, url, params, listener);
		requestQueue.add(request);
	}
}
