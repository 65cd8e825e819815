/*
 * Fetches a JSON object from a URL with getJSONHttpURLConnection on API levels above Froyo and
 * getJSONHttpClient otherwise, letting any failure propagate.
 */
package com.veldalio.photocollage.other.json;

import android.os.Build;

import org.json.JSONObject;

public class GetJSONObject {
	public static JSONObject getJSONObject(String url) throws Throwable{
		
		JSONParser jsonParser = new JSONParser();
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO){
			return jsonParser.getJSONHttpURLConnection(url);
		}
		return jsonParser.getJSONHttpClient(url);
	}
}
