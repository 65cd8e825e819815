/*
 * Holds one static helper that turns a rectangular crop into an oval image by painting the crop
 * through a shader.
 */
package com.veldalio.photocollage.base.customview.imagecropper;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Helpers for the results of CropImageView.
 */
public class CropImage {

    /**
     * A new bitmap of the same size holding only the pixels inside the oval that fills it; the
     * pixels outside the oval are transparent.
     */
    public static Bitmap toOvalBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints the source at its own pixel positions, so the oval picks out the
        // matching pixels. CLAMP never takes effect, since the oval has the source's own size.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The oval fills the bounds, so a 200x100 input gives an oval 200 wide and 100 tall, not a
        // circle; anti-aliasing softens its edge.
        new Canvas(output).drawOval(new RectF(0, 0, width, height), paint);
        return output;
    }
}
