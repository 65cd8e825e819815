/*
 * Builds and starts the intents for store pages, plain-text and mail sharing, and image sharing,
 * and switches the resource locale. Every store entry point ends in likeApp with a package name.
 * shareApp reuses shareText with the store web prefix plus the app's own package, and both image
 * sharers build their intent with imageIntent.
 */
package com.veldalio.photocollage.other.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.veldalio.photocollage.R;
import com.veldalio.photocollage.other.ConfigLibs;

import java.io.File;
import java.util.Locale;

public class CommonUtil {

    /**
     * Sets the locale of this context's and the application's resources, so text read from now on
     * is in that language.
     */
    public static void changeLanguage(Context context, String languageCode) {
        // Locale.setDefault also affects formatting elsewhere in the process, such as numbers and
        // dates.
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        // The application's and this context's resources are both changed because they can be
        // separate objects. Each gets a copy of its configuration, so the current object isn't
        // altered in place.
        for (Resources resources : new Resources[]{context.getApplicationContext().getResources(), context.getResources()}) {
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    /**
     * Opens the store page of this app itself.
     */
    public static void likeApp(Activity activity) {
        likeApp(activity, activity.getPackageName());
    }

    /**
     * Opens the store page of the package, or its web address when no store app is there.
     */
    public static void likeApp(Activity activity, String packageName) {
        try {
            // Without an app for the market scheme the web page is opened instead; if that also
            // finds no activity, the exception reaches the caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ConfigLibs.linkApp + packageName)));
        }
    }

    /**
     * Same as likeApp for the app's own package.
     */
    public static void openMarket(Activity activity) {
        likeApp(activity);
    }

    public static void shareApp(Activity activity) {
        shareText(activity, activity.getString(R.string.app_name), ConfigLibs.linkApp + activity.getPackageName());
    }

    public static void shareText(Activity activity, String subject, String text) {
        // The subject is also used as the chooser's title.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, subject));
    }

    /**
     * A null address writes to the app's feedback address.
     */
    public static void shareMail(Activity activity, String address, String subject) {
        // ACTION_SENDTO with a mailto address limits the choice to mail apps; only the subject is
        // filled in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (address == null ? AppConstant.EMAIL_FEEDBACK : address)))
                .putExtra(Intent.EXTRA_SUBJECT, subject);
        activity.startActivity(Intent.createChooser(intent, subject));
    }

    /**
     * Shares the image with the app of that package; false, and nothing sent, when it is not
     * installed.
     */
    public static boolean shareImageFile(Activity activity, String packageName, File file) {
        try {
            // Flags 0 only checks that the package exists; an installed app that can't take the
            // intent still makes startActivity throw ActivityNotFoundException.
            activity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        activity.startActivity(imageIntent(activity, file).setPackage(packageName));
        return true;
    }

    /**
     * Lets the user pick the receiving app, with the app's name as the chooser title.
     */
    public static void shareImageFile(Activity activity, File file) {
        activity.startActivity(Intent.createChooser(imageIntent(activity, file), activity.getString(R.string.app_name)));
    }

    public static Intent imageIntent(Activity activity, File file) {
        // The file must lie under a path configured for the provider of AppConstant.AUTHORITY, or
        // getUriForFile throws IllegalArgumentException. The grant flag lets the receiver read the
        // content URI.
        return new Intent(Intent.ACTION_SEND).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, AppConstant.AUTHORITY, file))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
