/*
 * Turns a JSON object's data array into a list of AdsObject, one per element, in array order.
 */
package com.veldalio.photocollage.other.json;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonReader {
	public static List<AdsObject> getHome(JSONObject json) throws JSONException{
		List<AdsObject>lst = new ArrayList<AdsObject>();
		JSONArray jsonArray = json.getJSONArray(TagAdsObject.KEY_DATA);
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject item = jsonArray.getJSONObject(i);
			// Every key is read with a required getter, so a missing or mistyped field throws
			// JSONException and no partial list is returned.
			AdsObject ads = new AdsObject(item.getString(TagAdsObject.KEY_PACKAGENAME), item.getString(TagAdsObject.KEY_IMAGEURL),true);
			ads.setId(item.getInt(TagAdsObject.KEY_ID));
			ads.setName(item.getString(TagAdsObject.KEY_NAME));
			ads.setUrlImage(item.getString(TagAdsObject.KEY_IMAGEURL));
			ads.setPackagename(item.getString(TagAdsObject.KEY_PACKAGENAME));
			// isapp is true only when the value is exactly 1; for example, 2 gives false.
			ads.setIsapp(item.getInt(TagAdsObject.KEY_ISAPP)==1);
			
			lst.add(ads);
		}
		return lst;
	}
	
}
