package sdk.platform;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON object text passed between the game and the clients from key, value pairs in
 * order, such as create("code", "FAIL") for {"code":"FAIL"}.
 */
public class JsonParamUtil
{
	public static String create(Object... keyValues)
	{
		try {
			JSONObject json = new JSONObject();
			for(int i = 0; i + 1 < keyValues.length; i += 2) {
				json.put((String)keyValues[i], keyValues[i + 1]);
			}
			return json.toString();
		} catch(JSONException e) {
			throw new RuntimeException(e);
		}
	}
}
