/*
 * Sends the input through MyBasicFilter adjustments and a mono unsharp mask, and separately
 * through StylizedSketchFilter. A colour burn blend joins the two, and its result passes through a
 * Texture4CoolFilter that is the group's output. The caller picks that filter's drawable and type.
 * Parameters are forwarded unchanged to the adjustments filter.
 */
package com.veldalio.photocollage.base.util.filters;

import android.content.Context;

import project.android.imageprocessing.filter.GroupFilter;
import project.android.imageprocessing.filter.blend.ColourBurnBlendFilter;
import project.android.imageprocessing.filter.processing.MonoUnsharpMaskFilter;

public class MyCrossFilter extends GroupFilter{

	public MyBasicFilter adjustments=new MyBasicFilter();
	public MyCrossFilter(Context context,int drawable,int type) {
		StylizedSketchFilter sketch=new StylizedSketchFilter();
		MonoUnsharpMaskFilter unsharp=new MonoUnsharpMaskFilter(1,2f);
		ColourBurnBlendFilter colorburn=new ColourBurnBlendFilter();
		// Uses the drawable and type as given, so each effect picks its own texture and style.
		Texture4CoolFilter texture4=new Texture4CoolFilter(context, drawable,type);
		
		adjustments.addTarget(unsharp);
		unsharp.addTarget(colorburn);
		sketch.addTarget(colorburn);
		colorburn.addTarget(texture4);
		
		// Unsharp branch in slot 0 and sketch branch in slot 1 of the colour burn.
		colorburn.registerFilterLocation(unsharp, 0);
		colorburn.registerFilterLocation(sketch, 1);
		
		texture4.addTarget(this);
		
		registerInitialFilter(adjustments);
		registerInitialFilter(sketch);
		registerFilter(unsharp);
		registerFilter(colorburn);
		registerTerminalFilter(texture4);
	}
	
	@Override
	public float getParameter(String parameterName){
		return adjustments.getParameter(parameterName);
	}
	
	@Override
	public void setParameter(String parameterName, float parameterValue){
		adjustments.setParameter(parameterName, parameterValue);
	}
	
}
