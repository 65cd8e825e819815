/*
 * Key names used to read ad entries from the JSON response; JsonReader expects the list under
 * data.
 */
package com.veldalio.photocollage.other.json;

public class TagAdsObject {
	public static final String KEY_DATA    = "data";
	public static final String KEY_NAME = "name";
	public static final String KEY_ID = "id";
	public static final String KEY_IMAGEURL = "url_image";
	public static final String KEY_PACKAGENAME="packagename";
	public static final String KEY_ISAPP="isapp";
}
