/*
 * Overlays the output of a FireColorFilter onto a slightly darkened copy of the input. Both
 * initial filters receive the group's input. The overlay blend takes the darkened image in slot 0
 * and the fire-colored one in slot 1, and its result is the group's output.
 */
package com.veldalio.photocollage.base.util.filters;

import project.android.imageprocessing.filter.GroupFilter;
import project.android.imageprocessing.filter.blend.OverlayBlendFilter;
import project.android.imageprocessing.filter.colour.BrightnessFilter;

public class LStregthFilter extends GroupFilter{
	public LStregthFilter(){
		FireColorFilter fire = new FireColorFilter(true);
		BrightnessFilter bright=new BrightnessFilter(-0.1f);
		OverlayBlendFilter over=new OverlayBlendFilter();
		fire.addTarget(over);
		bright.addTarget(over);
		over.addTarget(this);
		over.registerFilterLocation(bright, 0);
		over.registerFilterLocation(fire, 1);
		registerInitialFilter(bright);
		registerInitialFilter(fire);
		registerTerminalFilter(over);
	}
}
