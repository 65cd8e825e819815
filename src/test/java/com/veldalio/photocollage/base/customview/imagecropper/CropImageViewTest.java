/*
 * Tests CropImageView directly, without an activity. A 200×100 bitmap, red on the left and blue on
 * the right, is laid out at exactly that size, so view coordinates match image pixels. The image
 * is then flipped horizontally. Touch drags resize and move the crop window, and each crop is
 * taken asynchronously and caught by the completion listener. The checks show that the crop
 * follows the flipped display, and that drags past the image edge are clamped to it.
 */
package com.veldalio.photocollage.base.customview.imagecropper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.veldalio.photocollage.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/**
 * Native graphics mode is needed so cropped pixels hold real colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageViewTest {
    private final CropImageView view = new CropImageView(RuntimeEnvironment.getApplication(), null);
    /**
     * Filled by the completion listener; crop resets it to null before each request.
     */
    private Bitmap result;

    private void drag(float fromX, float fromY, float toX, float toY) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /**
     * getCroppedImageAsync returns nothing itself. The bitmap arrives through the listener, so the
     * looper is run until result is set.
     */
    private Bitmap crop() {
        result = null;
        view.getCroppedImageAsync();
        assertTrue(TestSupport.idleUntil(() -> result != null, 5000));
        return result;
    }

    @Test
    public void flipResizeAtCornerAndMoveKeptInsideTheImage() {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        int[] blue = new int[100 * 100];
        Arrays.fill(blue, Color.BLUE);
        // Overwrites x 100–199 with blue, leaving x 0–99 red.
        bitmap.setPixels(blue, 0, 100, 100, 0, 100, 100);
        // Exact 200×100 measure and layout give the view the bitmap's own size, so a touch at
        // (x,y) lands on image pixel (x,y).
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 100);
        view.setOnCropImageCompleteListener((v, cropResult) -> result = cropResult.getBitmap());
        view.setImageBitmap(bitmap);
        // Flipped, the blue half is shown on the left and red on the right.
        view.setFlippedHorizontally(true);

        // Pulling the bottom-right corner from (199,99) to (100,100) shrinks the window to the
        // left 100×100; y beyond 100 is clamped. On screen that is the blue half, so the crop is
        // blue.
        drag(199, 99, 100, 100);
        Bitmap left = crop();
        assertEquals(100, left.getWidth());
        assertEquals(100, left.getHeight());
        assertEquals(Color.BLUE, left.getPixel(50, 50));

        // Moving the window 350 px right stops at the image edge. The window keeps its 100 px
        // width and covers the displayed right half, which is red.
        drag(50, 50, 400, 50);
        Bitmap right = crop();
        assertEquals(100, right.getWidth());
        assertEquals(Color.RED, right.getPixel(50, 50));
    }
}
