/*
 * Drives the feedback flow of InforActivity under Robolectric. Pressing send with an empty comment
 * only toasts and stores no time. Pressing send with text closes the dialog and, once the post
 * completes, stores the send time under TIME_FEED_BACK, toasts success and recolours the feedback
 * button. A further tap then toasts that feedback is done instead of opening the dialog.
 */
package com.veldalio.photocollage.base.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;

import com.kingfisher.easy_sharedpreference_library.SharedPreferencesManager;
import com.veldalio.photocollage.R;
import com.veldalio.photocollage.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import stubs.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class InforActivityTest {

    /**
     * Reads the stored send time, which is 0 while nothing has been stored; the asserts treat 0 as
     * not yet sent.
     */
    private static long sentAt() {
        return SharedPreferencesManager.getInstance().getValue("TIME_FEED_BACK", Long.class);
    }

    /**
     * Requires a GradientDrawable background, else the cast throws; colours are compared by the
     * default colour of its colour list.
     */
    private static int colour(View view) {
        return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void feedbackNeedsCommentThenPostsAndLocksForADay() throws IOException {
        ApiServer.start();
        InforActivity activity = Robolectric.setupActivity(InforActivity.class);
        View button = activity.findViewById(R.id.tvFeedBack);
        int normal = colour(button);

        button.performClick();
        assertTrue(activity.dialog.isShowing());
        activity.dialog.findViewById(R.id.btnSend).performClick();
        assertEquals(activity.getString(R.string.toast_btn_send), ShadowToast.getTextOfLatestToast());
        assertEquals(0L, sentAt());

        ((EditText) activity.dialog.findViewById(R.id.edtComment)).setText("Nice frames");
        activity.dialog.findViewById(R.id.btnSend).performClick();
        assertFalse(activity.dialog.isShowing());
        // The post completes asynchronously, so the test waits until the stored time leaves 0,
        // within a limit of 10000.
        assertTrue(TestSupport.idleUntil(() -> sentAt() != 0L, 10000));
        assertEquals(activity.getString(R.string.toast_feedback_success), ShadowToast.getTextOfLatestToast());
        // The stored value must be a current time in epoch milliseconds, not merely some non-zero
        // number.
        assertTrue(System.currentTimeMillis() - sentAt() < 60000);
        assertTrue(colour(button) != normal);

        button.performClick();
        assertFalse(activity.dialog.isShowing());
        assertEquals(activity.getString(R.string.toast_feedback_done), ShadowToast.getTextOfLatestToast());
    }
}
