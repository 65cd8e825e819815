package project.android.imageprocessing.filter.processing;

import project.android.imageprocessing.filter.BasicFilter;

/**
 * Stand-in for the GPU image-processing library's UnsharpMaskFilter (no GL here): it keeps its blur size and intensity.
 */
public class UnsharpMaskFilter extends BasicFilter {
	/**
	 * Blur size and intensity are only stored here, so no unsharp-mask sharpening is done to any
	 * image.
	 */
	private final float blurSize;
	private float intensity;

	public UnsharpMaskFilter(float blurSize, float intensity) {
		this.blurSize = blurSize;
		this.intensity = intensity;
	}

	public void setIntensity(float intensity) {
		this.intensity = intensity;
	}
}
