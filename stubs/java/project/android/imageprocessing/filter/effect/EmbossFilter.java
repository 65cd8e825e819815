package project.android.imageprocessing.filter.effect;

import project.android.imageprocessing.filter.BasicFilter;

/**
 * Stand-in for the GPU image-processing library's EmbossFilter (no GL here): it keeps its intensity.
 */
public class EmbossFilter extends BasicFilter {
	/**
	 * The intensity is never read here, so no emboss effect is drawn.
	 */
	private final float intensity;

	public EmbossFilter(float intensity) {
		this.intensity = intensity;
	}
}
