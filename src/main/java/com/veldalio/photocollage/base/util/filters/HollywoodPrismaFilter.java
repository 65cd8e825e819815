/*
 * Builds a filter graph that combines a posterized grayscale image with a color-pencil layer, then
 * recolors the result from a saturation-adjusted copy of the input. The group's input goes to
 * three initial filters: ColorPencilBlendFilter, the mono filter (which feeds the toon filter) and
 * the saturation filter. The toon and pencil outputs meet in a soft-light blend. That result and
 * the saturated copy meet in a colour blend, which is the group's output. getParameter and
 * setParameter convert slider values to the saturation, toon level count and mono gray, and keep
 * the current value in fields.
 */
package com.veldalio.photocollage.base.util.filters;

import project.android.imageprocessing.filter.GroupFilter;
import project.android.imageprocessing.filter.blend.ColourBlendFilter;
import project.android.imageprocessing.filter.blend.SoftLightBlendFilter;
import project.android.imageprocessing.filter.colour.MonochromeFilter;
import project.android.imageprocessing.filter.colour.SaturationFilter;
import project.android.imageprocessing.filter.effect.SmoothToonFilter;

public class HollywoodPrismaFilter extends GroupFilter{
	public SmoothToonFilter toon;
	public SaturationFilter color;
	public float saturation=1.2f;
	public float gray=0.4f;
	/**
	 * Built at field initialization using gray's initial value 0.4, which works because gray is
	 * declared and initialized above this line.
	 */
	public MonochromeFilter mono=new MonochromeFilter(new float[]{gray,gray,gray}, 1.0f);
	public int levels=6;
	
	
	@Override
	public float getParameter(String parameterName)
	{
		// Inverse of setParameter's scaling: saturation 1.2 reads as 12, levels 6 as 3, gray 0.4
		// as 4. Unknown names read as 0.
		if (parameterName.equals(MyMainEffect.SATURATION))
			return saturation*10;
		else if (parameterName.equals(MyMainEffect.LEVELS))
			return levels-3;
		else if(parameterName.equals(MyMainEffect.BRIGHTNESS))
			return gray*10;
		else
			return 0;
	}
	
	@Override
	public void setParameter(String parameterName, float parameterValue)
	{
		if (parameterName.equals(MyMainEffect.SATURATION)){
			saturation = parameterValue/10;
			color.setSaturation(saturation);
		}else if (parameterName.equals(MyMainEffect.LEVELS)){
			// Slider 3 gives 6 levels. The cast truncates, so 2.7 gives (int)5.7 = 5.
			levels = (int)(parameterValue+3);
			toon.setLevels(levels);
		}else if (parameterName.equals(MyMainEffect.BRIGHTNESS)){
			gray = parameterValue/10f;
			mono.setColorls(gray, gray, gray);
		}
		
	}
	
	public HollywoodPrismaFilter() {
		ColorPencilBlendFilter colorpencil = new ColorPencilBlendFilter();

		toon = new SmoothToonFilter(0.27f, 1.0f, levels);

		SoftLightBlendFilter softLightBlend = new SoftLightBlendFilter();
		
		mono.addTarget(toon);
		toon.addTarget(softLightBlend);
		colorpencil.addTarget(softLightBlend);

		// Puts the toon output in blend input slot 0 and the pencil output in slot 1.
		softLightBlend.registerFilterLocation(toon, 0);
		softLightBlend.registerFilterLocation(colorpencil, 1);
		
		color = new SaturationFilter(saturation);
		
		ColourBlendFilter colourBlend = new ColourBlendFilter();
		softLightBlend.addTarget(colourBlend);
		color.addTarget(colourBlend);
		colourBlend.addTarget(this);

		colourBlend.registerFilterLocation(softLightBlend, 0);
		colourBlend.registerFilterLocation(color, 1);

		// The three initial filters receive the group's input; colourBlend is the only terminal
		// filter.
		registerInitialFilter(colorpencil);
		registerInitialFilter(mono);
		registerInitialFilter(color);
		registerFilter(toon);
		registerFilter(softLightBlend);
		registerTerminalFilter(colourBlend);
	}
}
