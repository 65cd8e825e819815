/*
 * Deletes media files through MediaStore and writes bitmaps as PNG, either straight to a file or
 * into a new MediaStore image entry. Each method prints its errors and returns normally, so
 * callers get no success signal.
 */
package com.veldalio.photocollage.other.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MyFileUtils {
    public static void deleteFile(Context context, File file) {
        // Directories are walked recursively; only entries for files are removed, never one for
        // the directory itself.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // Null when the directory cannot be listed; then nothing in it is deleted.
            if (files == null) {
                return;
            }
            for (File child : files) {
                deleteFile(context, child);
            }
        } else {
            ContentResolver resolver = context.getContentResolver();
            try {
                // Removes MediaStore rows whose DATA column equals the file path, so a file
                // MediaStore does not index is not touched.
                resolver.delete(MediaStore.Files.getContentUri("external"), MediaStore.MediaColumns.DATA + "=?", new String[]{file.getPath()});
            } catch (Exception e) {
                // A failure is logged and the walk goes on with the next file.
                e.printStackTrace();
                LogUtils.e(e.getMessage());
            }
        }
    }

    public static void saveBitmapToSdCard(@NonNull Bitmap bmp, @NonNull File file) {
        FileOutputStream out = null;
        try {
            // Truncates any existing file at that path.
            out = new FileOutputStream(file);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void saveImageByMediaStore(Context context, Bitmap bitmap, String folderName, String imageName) {
        if (bitmap == null) {
            return;
        }

        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, imageName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            // For folderName "PHOTO_COLLAGE" this gives "Pictures/PHOTO_COLLAGE"; the platform
            // honours the RELATIVE_PATH column from API level 29.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + folderName);

            ContentResolver contentResolver = context.getContentResolver();
            Uri insert = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // If insert returned null, opening the stream throws and the catch below drops the
            // image without notice.
            OutputStream outputStream = contentResolver.openOutputStream(insert);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
