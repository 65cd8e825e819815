package project.android.imageprocessing.filter.colour;

import project.android.imageprocessing.filter.BasicFilter;

/**
 * Stand-in for the GPU image-processing library's AdaptiveThresholdFilter (no GL here).
 */
public class AdaptiveThresholdFilter extends BasicFilter {
}
