/*
 * Builds one of two cartoon graphs, chosen by isColored. In both, a monochrome filter feeds a
 * smooth toon filter, and the toon output is blended with a second input-fed filter. That blend is
 * then colour-blended with a saturation-adjusted copy of the input to form the group's output. The
 * colored variant uses ColorPencilBlendFilter with a darken blend, mono gray 0.6 and toon settings
 * 0.17/0.7. The other variant uses AdaptiveThresholdFilter with a soft-light blend, mono gray 0.35
 * and toon settings 0.27/0.9. Sliders map to saturation, toon levels and mono gray.
 */
package com.veldalio.photocollage.base.util.filters;

import android.content.Context;

import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.filter.GroupFilter;
import project.android.imageprocessing.filter.blend.ColourBlendFilter;
import project.android.imageprocessing.filter.blend.DarkenBlendFilter;
import project.android.imageprocessing.filter.blend.SoftLightBlendFilter;
import project.android.imageprocessing.filter.colour.AdaptiveThresholdFilter;
import project.android.imageprocessing.filter.colour.MonochromeFilter;
import project.android.imageprocessing.filter.colour.SaturationFilter;
import project.android.imageprocessing.filter.effect.SmoothToonFilter;

public class MyCartoonFilter extends GroupFilter {

	public SmoothToonFilter toon;
	public MonochromeFilter mono;
	public SaturationFilter color;
	public float saturation = 1.3f;
	/**
	 * Set in each branch before mono is built, so the mono color and getParameter start from the
	 * variant's value.
	 */
	public float br;
	public int levels = 5;

	public MyCartoonFilter(Context context, boolean isColored) {
		// Typed as BasicFilter so it can hold either the pencil filter or the threshold filter.
		BasicFilter colorpencil;

		if (isColored) {
			br = 0.6f;
			mono = new MonochromeFilter(new float[] { br, br, br }, 1.0f);
			colorpencil = new ColorPencilBlendFilter();

			toon = new SmoothToonFilter(0.17f, 0.7f, levels);

			DarkenBlendFilter dBlend = new DarkenBlendFilter();
			mono.addTarget(toon);
			toon.addTarget(dBlend);
			colorpencil.addTarget(dBlend);
			// Toon output goes to slot 0 and the pencil output to slot 1; the same order is used
			// in the soft-light branch.
			dBlend.registerFilterLocation(toon, 0);
			dBlend.registerFilterLocation(colorpencil, 1);

			color = new SaturationFilter(saturation);		
			ColourBlendFilter colourBlend = new ColourBlendFilter();
			dBlend.addTarget(colourBlend);
			color.addTarget(colourBlend);
			colourBlend.addTarget(this);

			colourBlend.registerFilterLocation(dBlend, 0);
			colourBlend.registerFilterLocation(color, 1);

			// Three initial filters receive the group's input; colourBlend alone is terminal.
			registerInitialFilter(colorpencil);
			registerInitialFilter(mono);
			registerInitialFilter(color);
			registerFilter(toon);
			registerFilter(dBlend);
			registerTerminalFilter(colourBlend);
		} else {
			// Non-colored variant: a darker mono gray, a threshold edge layer and a soft-light
			// blend.
			br = 0.35f;
			mono = new MonochromeFilter(new float[] { br, br, br }, 1.0f);
			colorpencil = new AdaptiveThresholdFilter();

			toon = new SmoothToonFilter(0.27f, 0.9f, levels);

			SoftLightBlendFilter softLightBlend = new SoftLightBlendFilter();
			mono.addTarget(toon);
			toon.addTarget(softLightBlend);
			colorpencil.addTarget(softLightBlend);

			softLightBlend.registerFilterLocation(toon, 0);
			softLightBlend.registerFilterLocation(colorpencil, 1);

			color = new SaturationFilter(saturation);

			ColourBlendFilter colourBlend = new ColourBlendFilter();
			softLightBlend.addTarget(colourBlend);
			color.addTarget(colourBlend);
			colourBlend.addTarget(this);

			colourBlend.registerFilterLocation(softLightBlend, 0);
			colourBlend.registerFilterLocation(color, 1);

			registerInitialFilter(colorpencil);
			registerInitialFilter(mono);
			registerInitialFilter(color);
			registerFilter(toon);
			registerFilter(softLightBlend);
			registerTerminalFilter(colourBlend);
		}

	}

	@Override
	public float getParameter(String parameterName) {
		// Initial values read as: saturation 1.3 gives 13, levels 5 gives 2, br 0.6 gives 6 or
		// 0.35 gives 3.5. Unknown names read as 0.
		if (parameterName.equals(MyMainEffect.SATURATION))
			return saturation * 10;
		else if (parameterName.equals(MyMainEffect.LEVELS))
			return levels - 3;
		else if (parameterName.equals(MyMainEffect.BRIGHTNESS))
			return br * 10;
		else
			return 0;
	}

	@Override
	public void setParameter(String parameterName, float parameterValue) {
		if (parameterName.equals(MyMainEffect.SATURATION)) {
			saturation = parameterValue / 10;
			color.setSaturation(saturation);
		} else if (parameterName.equals(MyMainEffect.LEVELS)) {
			// Slider 2 gives 5 levels; fractional values are truncated by the cast.
			levels = (int) (parameterValue + 3);
			toon.setLevels(levels);
		} else if (parameterName.equals(MyMainEffect.BRIGHTNESS)) {
			br = parameterValue / 10f;
			// Applies the same gray to all three channels of the monochrome filter.
			mono.setColorls(br, br, br);
		}
	}

}
