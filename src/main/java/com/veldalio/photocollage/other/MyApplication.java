/*
 * Process-wide holder. onCreate sets the static instance, relaxes the VM policy, initialises the
 * libraries and creates the app-open ad manager. The related-app list is kept here so screens can
 * share it.
 */
package com.veldalio.photocollage.other;

import android.app.Application;
import android.os.StrictMode;

import com.veldalio.photocollage.base.home.SuggestionAds;
import com.veldalio.photocollage.other.util.AdsUtils.AppOpenAdManager;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
    /**
     * Null until onCreate runs; it is set first there so code reached during initialisation can
     * already use getInstance.
     */
    private static MyApplication instance;
    private AppOpenAdManager appOpenAdManager;
    /**
     * The related apps that home last received; SuggestionActivity lists them.
     */
    private List<SuggestionAds> listRelatedApp = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The camera gets a file:// EXTRA_OUTPUT (ChoosePhotoActivity); allow it past Android 7.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        ConfigLibs.init(this);
        appOpenAdManager = new AppOpenAdManager();
    }

    public AppOpenAdManager getAppOpenAdManager() {
        return appOpenAdManager;
    }

    public List<SuggestionAds> getListRelatedApp() {
        return listRelatedApp;
    }

    /**
     * Replaces the reference, so a screen that already holds the old list keeps showing it.
     */
    public void setListRelatedApp(List<SuggestionAds> listRelatedApp) {
        this.listRelatedApp = listRelatedApp;
    }
}
