/*
 * Gives every screen that extends it short actions that hand work to Android intents and helper
 * classes: the system share chooser, URL views, folders under external storage, and media rescans.
 * Most methods are independent one-call wrappers around a single intent or helper.
 * saveToAlbumAndShare chains them in a fixed order: create the folder, write the PNG, rescan its
 * path, then open ShareActivity on that same path.
 */
package com.veldalio.photocollage.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.FileUtils;
import com.veldalio.photocollage.base.share.ShareActivity;
import com.veldalio.photocollage.other.ConfigLibs;
import com.veldalio.photocollage.other.util.AppConstant;
import com.veldalio.photocollage.other.util.CommonUtil;
import com.veldalio.photocollage.other.util.MyFileUtils;

import java.io.File;

/**
 * Actions shared by the app's screens: sharing, store and web links, and the media store.
 */
public class BaseAppCompat extends AppCompatActivity {

    public void shareImageAndText(String filePath, String title, String text) {
        // The text extra repeats the title on its first line: title "A" and text "B" give "A\nB".
        Intent intent = CommonUtil.imageIntent(this, new File(filePath))
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, title + "\n" + text);
        // The chooser asks for the receiving app on every share, under the same title.
        startActivity(Intent.createChooser(intent, title));
    }

    /**
     * Asks the media scanner to read the path again, so a saved or deleted file shows or leaves
     * the device's gallery.
     */
    public void updateMedia(String filePath) {
        MediaScannerConnection.scanFile(this, new String[]{filePath}, null, null);
    }

    public void showDetailApp(String packageName) {
        CommonUtil.likeApp(this, packageName);
    }

    public void openLink(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void shareTextLink(String title, String packageName) {
        // The package name is appended to ConfigLibs.linkApp directly, with no separator added
        // here.
        CommonUtil.shareText(this, title, ConfigLibs.linkApp + packageName);
    }

    /**
     * The path is taken below the external storage root, as Configgg.PATH_FOLDER is.
     */
    public void createFolderLoadData(String path) {
        // The path is appended to the root's string form as it is, so it must begin with a
        // separator.
        FileUtils.createOrExistsDir(Environment.getExternalStorageDirectory() + path);
    }

    /**
     * Saves the bitmap as a new PNG in My Album's folder and opens the share screen on it.
     */
    public void saveToAlbumAndShare(Bitmap bitmap) {
        FileUtils.createOrExistsDir(AppConstant.FOLDER_PATH);
        // The file is named after the current time in milliseconds, so each later save sorts after
        // the earlier ones.
        File file = new File(AppConstant.FOLDER_PATH, System.currentTimeMillis() + ".png");
        MyFileUtils.saveBitmapToSdCard(bitmap, file);
        // The rescan runs only after the write, so the gallery finds the finished file.
        updateMedia(file.getAbsolutePath());
        startActivity(new Intent(this, ShareActivity.class).putExtra(ShareActivity.KEY_FILE, file.getAbsolutePath()));
    }
}
