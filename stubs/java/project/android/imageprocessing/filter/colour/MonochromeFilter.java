package project.android.imageprocessing.filter.colour;

import project.android.imageprocessing.filter.BasicFilter;

/**
 * Stand-in for the GPU image-processing library's MonochromeFilter (no GL here): it keeps its colour and intensity.
 */
public class MonochromeFilter extends BasicFilter {
	/**
	 * Colour and intensity are never read here, so no image is tinted as the library's filter
	 * would tint it.
	 */
	private final float[] color;
	private final float intensity;

	public MonochromeFilter(float[] color, float intensity) {
		this.color = color;
		this.intensity = intensity;
	}

	public void setColorls(float red, float green, float blue) {
		color[0] = red;
		color[1] = green;
		color[2] = blue;
	}
}
