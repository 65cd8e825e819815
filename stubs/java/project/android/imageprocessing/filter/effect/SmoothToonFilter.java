package project.android.imageprocessing.filter.effect;

import project.android.imageprocessing.filter.BasicFilter;

/**
 * Stand-in for the GPU image-processing library's SmoothToonFilter (no GL here): it keeps its blur size, edge threshold and colour levels.
 */
public class SmoothToonFilter extends BasicFilter {
	/**
	 * None of these three values is read here, so nothing is blurred, outlined or posterized as
	 * the library's filter would do.
	 */
	private final float blurSize;
	private final float threshold;
	private float levels;

	public SmoothToonFilter(float blurSize, float threshold, float levels) {
		this.blurSize = blurSize;
		this.threshold = threshold;
		this.levels = levels;
	}

	public void setLevels(float levels) {
		this.levels = levels;
	}
}
