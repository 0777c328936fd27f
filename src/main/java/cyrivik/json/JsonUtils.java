package cyrivik.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	/**
	 * Determines if string is a json array
	 * 
	 * @param jsonString
	 *            string to be verified
	 * @return true if the string is a json array, false if not
	 */
	public static boolean isJsonArray(String jsonString) {
		try {
			new JSONArray(jsonString);
			return true;
		} catch (JSONException e) {
			return false;
		}
	}
	
	/**
	 * Determines if string is a json object
	 * 
	 * @param jsonString
	 *            string to be verified
	 * @return true if the string is a json object, false if not
	 */
	public static boolean isJsonObject(String jsonString) {
		try {
			new JSONObject(jsonString);
			return true;
		} catch (JSONException e) {
			return false;
		}
	}
}
