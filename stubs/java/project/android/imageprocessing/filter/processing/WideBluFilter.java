package project.android.imageprocessing.filter.processing;

import project.android.imageprocessing.filter.BasicFilter;

/**
 * Stand-in for the GPU image-processing library's WideBluFilter, a wide blur (no GL here): it keeps its blur size.
 */
public class WideBluFilter extends BasicFilter {
	/**
	 * The blur size is stored and never read here, so no image gets blurred.
	 */
	private float blur;

	public WideBluFilter(float blur) {
		this.blur = blur;
	}

	public void setBlur(float blur) {
		this.blur = blur;
	}
}
