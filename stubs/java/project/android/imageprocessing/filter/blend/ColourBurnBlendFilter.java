package project.android.imageprocessing.filter.blend;

import project.android.imageprocessing.filter.MultiInputFilter;

/**
 * Stand-in for the GPU image-processing library's ColourBurnBlendFilter (two inputs; no GL here).
 */
public class ColourBurnBlendFilter extends MultiInputFilter {
}
