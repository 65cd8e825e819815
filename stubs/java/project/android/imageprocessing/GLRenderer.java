package project.android.imageprocessing;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GPU image-processing library (a GL renderer, which cannot run here): a node of
 * the pipeline. It hands each bitmap it gets on to its targets unchanged.
 */
public abstract class GLRenderer {
	private final List<GLRenderer> targets = new ArrayList<>();

	public void addTarget(GLRenderer target) {
		if (!targets.contains(target))
			targets.add(target);
	}

	public void removeTarget(GLRenderer target) {
		targets.remove(target);
	}

	public void newBitmapReady(Bitmap bitmap, GLRenderer source) {
		handOn(bitmap);
	}

	protected void handOn(Bitmap bitmap) {
		for (GLRenderer target : new ArrayList<>(targets))
			target.newBitmapReady(bitmap, this);
	}

	public void destroy() {
	}
}
