/*
 * Action strings carried in MessageEvent.action; each value is spelled the same as its constant's
 * name.
 */
package com.veldalio.photocollage.other.util;

public class EventBusAction {
    public static final String RELOAD_DATA_LIBRARY = "RELOAD_DATA_LIBRARY";
    public static final String RELOAD_DATA_SHOP = "RELOAD_DATA_SHOP";
    public static final String RELOAD_COUNT_LIBRARY = "RELOAD_COUNT_LIBRARY";
    public static final String CLICK_ITEM_APP_LIST = "CLICK_ITEM_APP_LIST";
    public static final String RELOAD_IMAGE_CROP = "RELOAD_IMAGE_CROP";
    public static final String UNLOCK = "UNLOCK";


    public static final String UPDATE_SKU_LIST = "UPDATE_SKU_LIST";
    public static final String UPDATE_PURCHASE = "UPDATE_PURCHASE";


}
