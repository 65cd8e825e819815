/*
 * Nothing is fetched: start() answers from the static version given to setPublishedVersion, which
 * all instances share and which stays set until changed.
 */
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;

/**
 * Stand-in for the AppUpdater library (not served by a registry), which looks up the version
 * published in an app store. No store can be reached here: start() reports failure, unless a
 * test's own call to setPublishedVersion said what the store publishes. Listeners are called on
 * the main thread, as the library does.
 */
public class AppUpdaterUtils {
    private static Update published;
    private final Context context;
    private UpdateListener listener;

    public interface UpdateListener {
        void onSuccess(Update update, Boolean isUpdateAvailable);

        void onFailed(AppUpdaterError error);
    }

    public AppUpdaterUtils(Context context) {
        this.context = context;
    }

    /**
     * For tests only: the version the store publishes; null stands for no store.
     */
    public static void setPublishedVersion(String latestVersion, Integer latestVersionCode) {
        published = latestVersion == null ? null : new Update(latestVersion, latestVersionCode);
    }

    public AppUpdaterUtils withListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        final Update update = published;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (update == null) {
                listener.onFailed(AppUpdaterError.NETWORK_NOT_AVAILABLE);
            } else {
                listener.onSuccess(update, isNewer(update.getLatestVersion(), installedVersion()));
            }
        });
    }

    private String installedVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    /**
     * Compares dotted versions part by part as numbers: 2.0.75 is newer than 2.0.74.
     */
    static boolean isNewer(String latest, String installed) {
        String[] a = latest.split("\\."), b = installed.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }
}
