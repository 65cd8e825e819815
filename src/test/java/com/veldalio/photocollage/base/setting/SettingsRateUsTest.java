/*
 * Checks SettingsActivity's rate dialog and about row. Below five stars, the started intent wraps
 * a mailto SENDTO in EXTRA_INTENT; exactly five stars opens the store page of this package; the
 * about row starts InforActivity.
 */
package com.veldalio.photocollage.base.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RatingBar;

import com.veldalio.photocollage.R;
import com.veldalio.photocollage.base.information.InforActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsRateUsTest {

    @Test
    public void rateUsSendsUnderFiveStarsToMailAndFiveToStore() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        activity.findViewById(R.id.tvRateUs).performClick();
        // The dialog is reached through Robolectric's record of the latest shown dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RatingBar ratingBar = dialog.findViewById(R.id.ratingBar);

        ratingBar.setRating(4);
        dialog.findViewById(R.id.btnSubmitRate).performClick();
        // getNextStartedActivity also takes the intent off the queue, so the five-star check below
        // sees only its own launch.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        // The same dialog is reused; four stars was the top rating that still went to mail.
        ratingBar.setRating(5);
        dialog.findViewById(R.id.btnSubmitRate).performClick();
        assertEquals("market://details?id=com.veldalio.photocollage",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aboutRowOpensInfo() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        activity.findViewById(R.id.tvAbout).performClick();
        assertEquals(InforActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
