/*
 * Wraps android.util.Log and drops every message while IS_SHOW_LOG is false; the one-argument
 * forms log under the tag "LOGGER".
 */
package com.veldalio.photocollage.other.util;

import android.util.Log;

public class Logger {

    private static String TAG_DEFAULT = "LOGGER";
    /**
     * Public and mutable, so any code can switch all logging off at run time; it is checked on
     * each call.
     */
    public static boolean IS_SHOW_LOG = true;

    public static void debug(String message) {
        if (IS_SHOW_LOG) {
            debug(TAG_DEFAULT, message);
        }
    }


    public static void debug(String tag, String message) {
        if (IS_SHOW_LOG) {
            Log.d(tag, message);
        }
    }


    public static void info(String message) {
        if (IS_SHOW_LOG) {
            info(TAG_DEFAULT, message);
        }
    }


    public static void info(String tag, String message) {
        if (IS_SHOW_LOG) {
            Log.i(tag, message);
        }
    }

    public static void error(String message) {
        if (IS_SHOW_LOG) {
            error(TAG_DEFAULT, message);
        }
    }

    public static void error(String tag, String message) {
        if (IS_SHOW_LOG) {
            Log.e(tag, message);
        }
    }


    /**
     * Takes only an explicit tag; warn has no one-argument form.
     */
    public static void warn(String tag, String message) {
        if (IS_SHOW_LOG) {
            Log.w(tag, message);
        }
    }


}
