package project.android.imageprocessing.filter.processing;

/**
 * Stand-in for the GPU image-processing library's MonoUnsharpMaskFilter, the unsharp mask on luminance (no GL here).
 */
public class MonoUnsharpMaskFilter extends UnsharpMaskFilter {
	/**
	 * Nothing is added to the parent stub, so no luminance-only sharpening happens here.
	 */
	public MonoUnsharpMaskFilter(float blurSize, float intensity) {
		super(blurSize, intensity);
	}
}
