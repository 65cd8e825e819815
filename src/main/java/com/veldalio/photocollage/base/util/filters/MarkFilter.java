/*
 * Runs the input through an unsharp mask and a Texture4BasicFilter drawing texture, and separately
 * through an adaptive threshold. A darken blend joins the two branches and outputs to the group.
 * CONTRAST is the only parameter exposed, and it maps unscaled to the unsharp mask intensity.
 */
package com.veldalio.photocollage.base.util.filters;

import android.content.Context;

import com.veldalio.photocollage.R;

import project.android.imageprocessing.filter.GroupFilter;
import project.android.imageprocessing.filter.blend.DarkenBlendFilter;
import project.android.imageprocessing.filter.colour.AdaptiveThresholdFilter;
import project.android.imageprocessing.filter.processing.UnsharpMaskFilter;

public class MarkFilter extends GroupFilter{
	public UnsharpMaskFilter sharp;
	
	public float sharpness;
	public MarkFilter(Context context){
		// Set before the unsharp mask is built so that the filter and getParameter start from the
		// same value, 8.
		sharpness=8f;
		sharp=new UnsharpMaskFilter(1, sharpness);
		
		AdaptiveThresholdFilter threshold = new AdaptiveThresholdFilter();
		
		Texture4BasicFilter texture = new Texture4BasicFilter(context, R.drawable.drawingtool1);
		
		DarkenBlendFilter dBlend = new DarkenBlendFilter();
		
		sharp.addTarget(texture);
		threshold.addTarget(dBlend);
		texture.addTarget(dBlend);
		
		// Texture branch in slot 0 and threshold branch in slot 1.
		dBlend.registerFilterLocation(texture, 0);
		dBlend.registerFilterLocation(threshold, 1);
		dBlend.addTarget(this);
		registerInitialFilter(sharp);
		registerInitialFilter(threshold);
		registerFilter(texture);
		registerTerminalFilter(dBlend);
	}
	
	/**
	 * Any name other than CONTRAST reads as 0.
	 */
	@Override
	public float getParameter(String parameterName)
	{
		if (parameterName.equals(MyMainEffect.CONTRAST))
			return sharpness;
		else
			return 0;
	}
	
	@Override
	public void setParameter(String parameterName, float parameterValue)
	{
		if (parameterName.equals(MyMainEffect.CONTRAST)) {
			// Stored unscaled: slider 8 gives intensity 8.
			sharpness = parameterValue;
			sharp.setIntensity(sharpness);
		}
	}
}
