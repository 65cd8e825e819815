/*
 * A Robolectric test with native graphics that follows the launch intent to the splash screen and
 * advances the main looper's clock until splash finishes. It then starts home from the intent that
 * splash sent. ApiServer is started first, before any screen is built. picture lays out and draws
 * a screen's window at a fixed size and writes it as a PNG.
 */
package com.veldalio.photocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.veldalio.photocollage.base.SplashActivity;
import com.veldalio.photocollage.base.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubs.ApiServer;

/**
 * The app's start, as the README runs it: the launcher's activity, its progress, then home.
 * Each screen reached is drawn to target/screens/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @Test
    public void launcherShowsSplashThenHome() throws Exception {
        ApiServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The package's launcher entry must resolve to SplashActivity.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        // setup drives the activity through create, start and resume. idleFor then runs the
        // main-looper tasks due within 2.5 s, and later within 4 s more, 6.5 s in all, by which
        // time splash must have called finish.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        picture(splash, "splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertTrue(splash.isFinishing());

        // The intent splash started, taken off the application's queue; home is built from it so
        // it sees the same extras.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // Home counts as ready once TestSupport.idleUntil sees the related-app section visible
        // within the 5000 passed to it.
        assertTrue(TestSupport.idleUntil(() -> main.findViewById(R.id.layoutRelatedApp).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnCollage).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.imageBanner).getVisibility());
        picture(main, "home");
    }

    private static void picture(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        // Exact specs force a 720 by 1280 layout whatever the device configuration is.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        // Without the screens.dir property, new File(null) throws NullPointerException; mkdirs
        // does nothing when the folder already exists.
        File dir = new File(System.getProperty("screens.dir"));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
