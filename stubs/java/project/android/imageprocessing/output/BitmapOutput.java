package project.android.imageprocessing.output;

import android.graphics.Bitmap;

import project.android.imageprocessing.GLRenderer;

/**
 * Stand-in for the GPU image-processing library's bitmap output: the end of a chain, it gives each
 * bitmap it gets to its callback.
 */
public class BitmapOutput extends GLRenderer {
	private final BitmapOutputCallback callback;

	public BitmapOutput(BitmapOutputCallback callback) {
		this.callback = callback;
	}

	@Override
	public void newBitmapReady(Bitmap bitmap, GLRenderer source) {
		// The callback gets the very Bitmap that came in, so no pixels are read back from GL as
		// the library's output would read them.
		callback.bitmapCreated(bitmap);
	}

	public interface BitmapOutputCallback {
		void bitmapCreated(Bitmap bitmap);
	}
}
