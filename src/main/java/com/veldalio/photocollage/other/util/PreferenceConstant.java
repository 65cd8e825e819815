/*
 * Key strings for stored values; TIME_FEEDBACK's text is "TIME_FEED_BACK", spelled differently
 * from its constant name.
 */
package com.veldalio.photocollage.other.util;

public class PreferenceConstant {

    public static final String PURCHASE_ID = "PURCHASE_ID";
    public static final String MONTHLY_ID = "MONTHLY_ID";
    public static final String YEARLY_ID = "YEARLY_ID";
    public static final String IS_SHOW_ADS = "IS_SHOW_ADS";
    public static final String TIME_FEEDBACK = "TIME_FEED_BACK";
}
