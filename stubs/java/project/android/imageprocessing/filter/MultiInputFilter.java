package project.android.imageprocessing.filter;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

import project.android.imageprocessing.GLRenderer;

/**
 * Stand-in for the GPU image-processing library's filter of several inputs (the blends). Once every
 * registered input has delivered, it hands on the bitmap of location 0.
 */
public class MultiInputFilter extends BasicFilter {
	private final Map<GLRenderer, Integer> locations = new HashMap<>();
	private final Map<Integer, Bitmap> received = new HashMap<>();

	public void registerFilterLocation(GLRenderer filter, int location) {
		locations.put(filter, location);
	}

	@Override
	public void newBitmapReady(Bitmap bitmap, GLRenderer source) {
		Integer location = locations.get(source);
		if (location == null)
			return;
		received.put(location, bitmap);
		if (received.size() == locations.size()) {
			Bitmap first = received.get(0);
			received.clear();
			handOn(first);
		}
	}
}
