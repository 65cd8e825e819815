/*
 * Test helpers that stand in for the device and the user around the app. idle and idleUntil run
 * the main looper in short passes: they drain it, check a condition, then sleep 20 ms, so work
 * posted from background threads gets its turn. grantAndRunDexter grants storage permissions and
 * then launches Dexter's own activity, so the pending permission listener fires. mediaStore
 * empties the external storage directory and registers a fresh media store over it. Call it before
 * image, so that new files land in storage the provider sees.
 */
package com.veldalio.photocollage;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.karumi.dexter.DexterActivity;
import com.veldalio.photocollage.other.util.AppConstant;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;
import java.util.function.BooleanSupplier;

import stubs.MediaStoreProvider;

/**
 * What the device and the user do around the app in a test: idle the main looper, answer
 * Dexter's permission request, register the media store and write pictures.
 */
public class TestSupport {

    /**
     * The condition never holds, so this keeps draining the looper in 20 ms steps until the time
     * is up. With millis 0 the do-while still makes one pass and a final idle.
     */
    public static void idle(long millis) {
        idleUntil(() -> false, millis);
    }

    /**
     * Returns as soon as the condition holds after a looper pass. If the deadline passes first, it
     * reports the condition as it stands after one last pass.
     */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The sleep is only a pacing step, so an interrupt ends the test with an unchecked
                // exception rather than a checked one every caller would have to declare.
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
        // One more drain after the deadline, so work posted during the last 20 ms sleep still
        // counts.
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /**
     * Grants the permissions, then opens the DexterActivity that a check() started, so its
     * listener is called.
     */
    public static void grantAndRunDexter() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Other activities may have been started before the permission check. This loop drops them
        // until Dexter's intent is at the head of the queue.
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (intent != null && !DexterActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        // Building and setting up DexterActivity is what delivers the permission result to the
        // listener. The idle then lets the callbacks it posts run.
        Robolectric.buildActivity(DexterActivity.class, intent).setup();
        idle(100);
    }

    /**
     * An empty external storage, with the media store over it. AppConstant.FOLDER_PATH is fixed
     * when the class loads: the storage is kept where it points, as on a device.
     */
    public static MediaStoreProvider mediaStore() throws IOException {
        // The storage root is taken as two levels above FOLDER_PATH, so the app's save folder
        // falls inside the storage the media store covers.
        Path storage = new File(AppConstant.FOLDER_PATH).getParentFile().getParentFile().toPath();
        if (Files.exists(storage)) {
            try (Stream<Path> paths = Files.walk(storage)) {
                // Reverse path order visits children before their parents, so each directory is
                // already empty when delete reaches it. The storage root itself is kept so it can
                // be reused.
                paths.sorted(Comparator.reverseOrder()).filter(path -> !path.equals(storage)).forEach(path -> path.toFile().delete());
            }
        }
        // Both the private and the public external directory point at the same emptied root.
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        // The provider is registered under the authority "media", which is the one MediaStore
        // content URIs resolve to.
        return Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /**
     * Writes a solid width×height PNG of one ARGB colour, creating missing parent folders. PNG is
     * lossless, so every decoded pixel equals color.
     */
    public static File image(File file, int width, int height, int color) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
