/*
 * Holds app-wide constant values: language codes, other applications' package names, the folder
 * and file name for saved photos, a day length, the API base URL, and billing and ad unit
 * identifiers. The path values are computed once, when the class is first initialized, and stay
 * fixed for the process.
 */
package com.veldalio.photocollage.other.util;

import android.os.Environment;

public class AppConstant {

    public static final String DEVELOP = "Example Developer";
    public static final String EMAIL_FEEDBACK = "support@mail.example";

    /**
     * Two-letter ISO 639-1 language codes.
     */
    public static final String PORTUGUESE_CODE = "pt";
    public static final String SPANISH_CODE = "es";
    public static final String ENGLISH_CODE = "en";
    public static final String GERMAN_CODE = "de";
    public static final String RUSSIAN_CODE = "ru";

    /**
     * Android package names of other installed applications.
     */
    public static final String ID_FACEBOOK = "com.facebook.katana";
    public static final String ID_INSTAGRAM = "com.instagram.android";
    public static final String ID_GMAIL = "com.google.android.gm";
    public static final String ID_WHATSAPP = "com.whatsapp";
    public static final String ID_MESSENGER = "com.facebook.orca";


    /**
     * Fixed at class initialization from the current time in milliseconds, so every use within one
     * process sees the same name; a class loaded at millisecond value 1234 gives "1234.png".
     */
    public static final String MAIN_PHOTO = System.currentTimeMillis() +".png";
    public static final String FOLDER_APP = "PHOTO_COLLAGE";
    /**
     * Resolves to the public Pictures directory followed by "/PHOTO_COLLAGE", read from the
     * platform when the class is initialized.
     */
    public static final String FOLDER_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + FOLDER_APP;
    public static final String MAIN_PHOTO_PATH = FOLDER_PATH + "/" + MAIN_PHOTO;

    public static final String PROMOTE_APP = "com.videoeditor.videomaker.pictures.music.photos";

    public static final String LANGUAGE_CODE = "language_code";

    public static final String WEB_PRIVACY_POLICY = "https://privacy.example/privacy-policy.html";

    /**
     * 24 h × 60 min × 60 s × 1000 ms = 86,400,000.
     */
    public static final long TIME_24H_IN_MILLIS = 86400000L;

    public static final String AUTHORITY = "com.veldalio.photocollage.provider";


//=========================== API =======================================
    public static final String API = "https://api.example";

//    ======================== INAPPPURCHASE =========================
    public static final String PURCHASE_ID = "android.test.purchased";

//============================ ADMOB ============================
    public static final String ADMOD_BANNER_TEST = "ca-app-pub-3940256099942544/6300978111";
    /**
     * Each ad format keeps a test identifier next to its production identifier.
     */
    public static final String ADMOD_BANNER_ID = "YOUR_ADMOB_BANNER_ID";
    public static final String ADMOD_REWARD_ADS_TEST = "ca-app-pub-3940256099942544/5224354917";
    public static final String ADMOD_REWARD_ADS_ID = "";
    public static final String ADMOB_NATIVE_TEST = "ca-app-pub-3940256099942544/2247696110";
    public static final String ADMOD_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_ID";
    public static final String ADMOD_INTERSTITIAL_TEST = "ca-app-pub-3940256099942544/1033173712";
    public static final String ADMOD_APP_ID = "YOUR_ADMOB_APP_ID";
    public static final String ADMOB_OPEN_AD_TEST = "ca-app-pub-3940256099942544/3419835294";
    public static final String ADMOB_OPEN_AD_ID = "YOUR_ADMOB_OPEN_AD_ID";

    //ad native
    public static final String ADMOB_NATIVE_ID_HOME = "YOUR_ADMOB_NATIVE_ID_HOME";
    public static final String ADMOB_NATIVE_ID = "";
    public static final String ADMOB_BANNER_ID_COLLAGE = "";
    public static final String ADMOB_BANNER_ID_MY_ALBUM = "";
    public static final String ADMOB_NATIVE_ID_GALLERY = "";
    public static final String ADMOB_NATIVE_ID_SHARE = "";


}
