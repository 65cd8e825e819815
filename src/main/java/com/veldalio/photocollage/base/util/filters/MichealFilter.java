/*
 * Runs the input in a straight chain: MyBasicFilter brightness/contrast/saturation adjustments,
 * then a smooth toon filter, then an emboss filter whose output is the group's. Parameters are
 * forwarded unchanged to the adjustments filter, so slider scaling follows MyBasicFilter's
 * mapping.
 */
package com.veldalio.photocollage.base.util.filters;

import android.content.Context;

import project.android.imageprocessing.filter.GroupFilter;
import project.android.imageprocessing.filter.effect.EmbossFilter;
import project.android.imageprocessing.filter.effect.SmoothToonFilter;

public class MichealFilter extends GroupFilter{

	/**
	 * The only filter whose values the sliders change; the toon and emboss settings are fixed at
	 * construction.
	 */
	public MyBasicFilter adjustments = new MyBasicFilter();
	public MichealFilter(Context context) {
		SmoothToonFilter toon = new SmoothToonFilter(0.35f, 0.5f, 4f);
		EmbossFilter emboss = new EmbossFilter(2f);
		adjustments.addTarget(toon);		
		toon.addTarget(emboss);
		emboss.addTarget(this);
		registerInitialFilter(adjustments);
		registerFilter(toon);
		registerTerminalFilter(emboss);
	}
	
	@Override
	public float getParameter(String parameterName)
	{
		return adjustments.getParameter(parameterName);
	}
	
	@Override
	public void setParameter(String parameterName, float parameterValue)
	{
		adjustments.setParameter(parameterName, parameterValue);
	}

}
