/*
 * Native blur entry points backed by the ideal_blur library, loaded once when the class
 * initialises.
 */
package com.veldalio.photocollage.other.blur;

import android.graphics.Bitmap;

class StackNative {

	static {
		System.loadLibrary("ideal_blur");
	}

	public static native void blurBitmap(Bitmap bmp, int radius);

	public static native void blurPixels(int[] pixels, int width, int height,
			int radius);

}
