package project.android.imageprocessing.filter.colour;

import project.android.imageprocessing.filter.BasicFilter;

/**
 * Stand-in for the GPU image-processing library's SaturationFilter (no GL here): it keeps its saturation.
 */
public class SaturationFilter extends BasicFilter {
	/**
	 * The saturation is never read here, so the colours keep their saturation, which the library's
	 * filter would change.
	 */
	private float saturation;

	public SaturationFilter(float saturation) {
		this.saturation = saturation;
	}

	public void setSaturation(float saturation) {
		this.saturation = saturation;
	}
}
