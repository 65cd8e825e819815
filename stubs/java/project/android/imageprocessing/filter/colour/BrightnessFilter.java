package project.android.imageprocessing.filter.colour;

import project.android.imageprocessing.filter.BasicFilter;

/**
 * Stand-in for the GPU image-processing library's BrightnessFilter (no GL here): it keeps its brightness.
 */
public class BrightnessFilter extends BasicFilter {
	/**
	 * The brightness is only stored and never read, so no image is brightened as the library's
	 * filter would brighten it.
	 */
	private final float brightness;

	public BrightnessFilter(float brightness) {
		this.brightness = brightness;
	}
}
