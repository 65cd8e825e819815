/*
 * Checks that cancelling an AsyncTaskLoader whose work never started reports success, and that
 * delivering the cancellation on the main looper does not crash.
 */
package com.veldalio.photocollage.other.asyntask;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsyncTaskLoaderTest {

    @Test
    public void cancelBeforeTheWorkStartsIsDeliveredWithoutACrash() {
        AsyncTaskLoader loader = new AsyncTaskLoader();
        // An executor that never runs the task keeps it queued.
        loader.executeOnExecutor(command -> { }, new AsyncCallBack(null));
        assertTrue(loader.cancel(true));
        // Runs the cancellation delivery posted to the main looper, where a crash would surface.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loader.isCancelled());
    }
}
