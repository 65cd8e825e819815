package project.android.imageprocessing.filter.colour;

import android.graphics.Point;

import project.android.imageprocessing.filter.BasicFilter;

/**
 * Stand-in for the GPU image-processing library's ToneCurveFilter (no GL here): it keeps the points of its RGB, red, green and blue curves.
 */
public class ToneCurveFilter extends BasicFilter {
	private final Point[][] curves;

	public ToneCurveFilter(Point[] rgb, Point[] red, Point[] green, Point[] blue) {
		// The curve points are only kept; no tone curve is built or applied here, unlike in the
		// library's filter.
		curves = new Point[][] { rgb, red, green, blue };
	}
}
