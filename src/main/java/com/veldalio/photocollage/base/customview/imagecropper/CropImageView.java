/*
 * original is never changed. Every flip or rotation rebuilds bitmap from it and then resets the
 * crop window, so setters that change the image drop any window the user adjusted. onDraw and
 * onTouchEvent both rebuild the fit matrix from the current view size, so drawing and touch agree
 * on the mapping between screen and bitmap pixels. Cropping copies from bitmap on a worker thread
 * and posts the result back through the main-thread handler.
 */
package com.veldalio.photocollage.base.customview.imagecropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted into the view with a crop window (rectangle or oval) drawn over it. The
 * window is kept in bitmap pixels: a drag inside it moves it within the image, and in free mode a
 * drag at one of its corners resizes it. A fixed ratio makes it the largest centred window of that
 * ratio; free mode starts with the whole image.
 */
public class CropImageView extends View {

    public enum CropShape {
        RECTANGLE, OVAL
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public static class CropResult {
        private final Bitmap bitmap;

        public CropResult(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    /**
     * Set at touch down; decides what later moves do, until the finger lifts.
     */
    private static final int DRAG_NONE = 0;
    private static final int DRAG_MOVE = 1;
    private static final int DRAG_CORNER = 2;

    /**
     * The source as given; bitmap is original after the flips and rotation.
     */
    private Bitmap original;
    private Bitmap bitmap;
    private boolean flippedHorizontally;
    private boolean flippedVertically;
    /**
     * Clockwise turns accumulated modulo 360.
     */
    private int degrees;
    private boolean fixedAspectRatio;
    /**
     * The ratio, 1:1 by default, is used only while fixedAspectRatio is true.
     */
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private CropShape cropShape = CropShape.RECTANGLE;
    /**
     * Kept in bitmap pixels, not view pixels, so it survives view resizes.
     */
    private final RectF cropRect = new RectF();
    private final Matrix matrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCropImageCompleteListener onCropImageCompleteListener;
    private OnSetImageUriCompleteListener onSetImageUriCompleteListener;
    private int dragMode = DRAG_NONE;
    /**
     * Which vertical and horizontal edges a corner drag moves, chosen at touch down.
     */
    private boolean dragLeft;
    private boolean dragTop;
    /**
     * The previous touch point in bitmap pixels, used for move deltas.
     */
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Translucent black, used to dim the image outside the window.
        shadePaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The border is 2dp wide, converted to pixels.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        // Flips and rotation are applied to this untouched source each time, so they never stack
        // on an already transformed copy.
        this.original = bitmap;
        updateBitmap();
    }

    public void setFlippedHorizontally(boolean flippedHorizontally) {
        // Nothing happens when the value is unchanged, so the window is not reset for nothing.
        if (this.flippedHorizontally != flippedHorizontally) {
            this.flippedHorizontally = flippedHorizontally;
            updateBitmap();
        }
    }

    public void setFlippedVertically(boolean flippedVertically) {
        if (this.flippedVertically != flippedVertically) {
            this.flippedVertically = flippedVertically;
            updateBitmap();
        }
    }

    /**
     * Turns the image clockwise by degrees, on top of any earlier rotation.
     */
    public void rotateImage(int degrees) {
        // Multiples of 360 are ignored. Turns add up: 90 three times gives 270, and a fourth turn
        // gives 0.
        if (degrees % 360 != 0) {
            this.degrees = (this.degrees + degrees) % 360;
            updateBitmap();
        }
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        // Any change resets the window at once to match the new mode.
        this.fixedAspectRatio = fixedAspectRatio;
        resetCropRect();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        resetCropRect();
    }

    public CropShape getCropShape() {
        return cropShape;
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
        // Only the drawing changes. getCroppedImageAsync still copies the window's bounding
        // rectangle, which CropImage.toOvalBitmap can cut into the oval.
        invalidate();
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.onCropImageCompleteListener = listener;
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        this.onSetImageUriCompleteListener = listener;
    }

    /**
     * Copies the window's pixels on a worker thread and hands them to the crop listener on the
     * main thread. Nothing happens before an image is set.
     */
    public void getCroppedImageAsync() {
        if (bitmap == null) {
            return;
        }
        // The bitmap is captured on the main thread, so a later rotate or new image does not
        // change what the worker copies.
        final Bitmap source = bitmap;
        final Rect rect = new Rect();
        // Rounds to whole pixels; for example, left 10.4 and right 20.6 become 10 and 21.
        cropRect.round(rect);
        // Forces at least one pixel each way, because createBitmap rejects a zero width or height;
        // left = right = 50 gives right 51.
        rect.right = Math.max(rect.right, rect.left + 1);
        rect.bottom = Math.max(rect.bottom, rect.top + 1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap cropped = Bitmap.createBitmap(source, rect.left, rect.top, rect.width(), rect.height());
                // Delivered on the main thread so the listener can touch views; the listener is
                // read at delivery time.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onCropImageCompleteListener != null) {
                            onCropImageCompleteListener.onCropImageComplete(CropImageView.this, new CropResult(cropped));
                        }
                    }
                });
            }
        }).start();
    }

    private void updateBitmap() {
        if (original == null) {
            return;
        }
        Matrix transform = new Matrix();
        // Flips are applied first, then the rotation. createBitmap moves the result back to
        // positive coordinates, so a 400x300 image turned 90 degrees becomes 300x400.
        transform.postScale(flippedHorizontally ? -1 : 1, flippedVertically ? -1 : 1);
        transform.postRotate(degrees);
        bitmap = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), transform, true);
        // Every rebuild resets the window, since the old rectangle may no longer fit the new size.
        resetCropRect();
    }

    private void resetCropRect() {
        if (bitmap == null) {
            return;
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        if (fixedAspectRatio) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            // This gives the widest window of the ratio that fits. For 400x300 at 16:9, the width
            // is min(400, 533.3) = 400 and the height is 225, giving (0, 37.5, 400, 262.5). At 1:1
            // the window is 300x300 at (50, 0, 350, 300).
            float cropWidth = Math.min(width, height * ratio);
            float cropHeight = cropWidth / ratio;
            cropRect.set((width - cropWidth) / 2, (height - cropHeight) / 2, (width + cropWidth) / 2, (height + cropHeight) / 2);
        } else {
            cropRect.set(0, 0, width, height);
        }
        invalidate();
    }

    /**
     * Fits the bitmap into the view, centred.
     */
    private void updateMatrix() {
        // The smaller scale makes the whole bitmap fit. For a 1000x800 view and a 400x300 bitmap,
        // the scale is min(2.5, 2.67) = 2.5, and the image is 1000x750, moved down by 25.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        updateMatrix();
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF window = new RectF();
        // Both the image and the window are taken to screen coordinates for drawing.
        matrix.mapRect(image);
        matrix.mapRect(window, cropRect);
        Path shade = new Path();
        // Under even-odd filling the window inside the image becomes a hole, so only the area
        // outside it is dimmed.
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(image, Path.Direction.CW);
        if (cropShape == CropShape.OVAL) {
            shade.addOval(window, Path.Direction.CW);
            canvas.drawPath(shade, shadePaint);
            canvas.drawOval(window, borderPaint);
        } else {
            shade.addRect(window, Path.Direction.CW);
            canvas.drawPath(shade, shadePaint);
            canvas.drawRect(window, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        // The matrix is rebuilt as it is in onDraw, and its inverse turns the touch into bitmap
        // pixels.
        updateMatrix();
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        float x = point[0];
        float y = point[1];
        // The corner grip is 24dp on screen, measured here in bitmap pixels.
        float grip = 24 * getResources().getDisplayMetrics().density / matrix.mapRadius(1);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer vertical and horizontal edges pick the corner to test.
                dragLeft = Math.abs(x - cropRect.left) < Math.abs(x - cropRect.right);
                dragTop = Math.abs(y - cropRect.top) < Math.abs(y - cropRect.bottom);
                float cornerX = dragLeft ? cropRect.left : cropRect.right;
                float cornerY = dragTop ? cropRect.top : cropRect.bottom;
                // Corners can be grabbed only in free mode, and they are tested before the inside,
                // so a touch near a corner resizes rather than moves. A touch outside both returns
                // false and gets no further events for that gesture.
                if (!fixedAspectRatio && Math.hypot(x - cornerX, y - cornerY) < grip) {
                    dragMode = DRAG_CORNER;
                } else if (cropRect.contains(x, y)) {
                    dragMode = DRAG_MOVE;
                } else {
                    return false;
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == DRAG_MOVE) {
                    // The offset is clamped so the window stays inside the bitmap: with left at
                    // 10, a dx of -30 becomes -10, and left ends at 0.
                    cropRect.offset(clamp(x - lastX, -cropRect.left, bitmap.getWidth() - cropRect.right),
                            clamp(y - lastY, -cropRect.top, bitmap.getHeight() - cropRect.bottom));
                } else if (dragMode == DRAG_CORNER) {
                    if (dragLeft) {
                        // Each edge stays inside the bitmap and at least one grip away from the
                        // opposite edge.
                        cropRect.left = clamp(x, 0, cropRect.right - grip);
                    } else {
                        cropRect.right = clamp(x, cropRect.left + grip, bitmap.getWidth());
                    }
                    if (dragTop) {
                        cropRect.top = clamp(y, 0, cropRect.bottom - grip);
                    } else {
                        cropRect.bottom = clamp(y, cropRect.top + grip, bitmap.getHeight());
                    }
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the mode makes stray moves after the gesture do nothing.
                dragMode = DRAG_NONE;
                return true;
            default:
                return true;
        }
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
