/*
 * Sets up the utility, preference and image-loading libraries for the process and holds the prefix
 * of the store address.
 */
package com.veldalio.photocollage.other;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.kingfisher.easy_sharedpreference_library.SharedPreferencesManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ConfigLibs {
    /**
     * The store's web address of an app, less its package name.
     */
    public static String linkApp = "https://play.google.com/store/apps/details?id=";

    /**
     * The application last initialised; init compares against it to skip repeat calls.
     */
    private static Application application;

    /**
     * Sets up the libraries once for the running application; later calls change nothing.
     */
    public static void init(Context context) {
        // Every context of the app maps to the same Application, so calls from an activity and
        // from the application count as one.
        Application app = (Application) context.getApplicationContext();
        if (app == application) {
            return;
        }
        application = app;
        Utils.init(app);
        SharedPreferencesManager.init(app, true);
        // The image loader is set up only if nothing set it up before.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
    }
}
