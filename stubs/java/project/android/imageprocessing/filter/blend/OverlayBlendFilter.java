package project.android.imageprocessing.filter.blend;

import project.android.imageprocessing.filter.MultiInputFilter;

/**
 * Stand-in for the GPU image-processing library's OverlayBlendFilter (two inputs; no GL here).
 */
public class OverlayBlendFilter extends MultiInputFilter {
}
