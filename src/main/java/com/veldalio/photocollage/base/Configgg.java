/*
 * Holds shared static string keys, folder names and asset paths, plus one integer, read by other
 * classes of the app.
 */
package com.veldalio.photocollage.base;

public class Configgg {
    public static int styleLoadingSplash = 17;


    public static String IS_MY_ALBUM = "isMyAlbum";
    public static String FOLDER_NAME ="PHOTO_COLLAGE_";

    public static String PATH_FOLDER="/DCIM/PHOTO_COLLAGE/";
    public static String URI_BURFER="uri_main";
    public static String ICON="ecoticon/";
    public static String PATTERN="pattern/";
}
