package project.android.imageprocessing.input;

import android.graphics.Bitmap;

import project.android.imageprocessing.GLRenderer;

/**
 * Stand-in for the GPU image-processing library's image input: the root of a chain, it sends its
 * bitmap to its targets on each render.
 */
public class ImageResourceInput extends GLRenderer {
	private final Bitmap bitmap;

	public ImageResourceInput(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void render() {
		// The same Bitmap object goes on each time; no GL texture is made from it, as the
		// library's input would make one.
		handOn(bitmap);
	}
}
