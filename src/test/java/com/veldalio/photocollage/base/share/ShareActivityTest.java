/*
 * Opens ShareActivity on a small PNG in external storage and checks three taps. The image starts
 * an ACTION_VIEW on a content URI of the app's provider. The WhatsApp button toasts that the app
 * is missing. After com.facebook.katana is registered with the shadow package manager, the
 * Facebook button starts an intent aimed at that package with an openable EXTRA_STREAM.
 */
package com.veldalio.photocollage.base.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import com.veldalio.photocollage.R;
import com.veldalio.photocollage.TestSupport;
import com.veldalio.photocollage.other.util.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void imageOpensViewerThroughProviderAndMissingAppToasts() throws Exception {
        // Only the file's existence and readability matter below, not its 4 by 4 blue pixels.
        File file = TestSupport.image(new File(Environment.getExternalStorageDirectory(), "1.png"), 4, 4, Color.BLUE);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra(ShareActivity.KEY_FILE, file.getAbsolutePath());
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, start).setup().get();

        activity.findViewById(R.id.imageView).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        Uri uri = viewer.getData();
        assertEquals("content", uri.getScheme());
        assertEquals(AppConstant.AUTHORITY, uri.getAuthority());
        // Opening the stream proves the provider maps the URI back to the file, not only that the
        // URI is well formed.
        assertNotNull(activity.getContentResolver().openInputStream(uri));

        activity.findViewById(R.id.btnShareWhatsapp).performClick();
        assertEquals(activity.getString(R.string.have_not_install_app), ShadowToast.getTextOfLatestToast());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // The package is registered only after the WhatsApp check, so that tap ran with no such
        // app installed.
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        activity.findViewById(R.id.btnShareFace).performClick();
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook.katana", shared.getPackage());
        assertNotNull(activity.getContentResolver().openInputStream(shared.getParcelableExtra(Intent.EXTRA_STREAM)));
    }
}
