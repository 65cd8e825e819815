/*
 * Runs the input in a straight chain: MyBasicFilter adjustments, a mono unsharp mask, then a
 * PTexture4Filter with the caller's drawable and the SPARSE type, whose output is the group's.
 * Only brightness and contrast are exposed.
 */
package com.veldalio.photocollage.base.util.filters;

import android.content.Context;

import project.android.imageprocessing.filter.GroupFilter;
import project.android.imageprocessing.filter.processing.MonoUnsharpMaskFilter;

public class MyLineFilter extends GroupFilter {

	public MyBasicFilter basic=new MyBasicFilter();
	public MyLineFilter(Context context, int drawable) {
		MonoUnsharpMaskFilter unsharp=new MonoUnsharpMaskFilter(1, 2f);
		PTexture4Filter paint=new PTexture4Filter(context, drawable, MyMainEffect.SPARSE);
		
		basic.addTarget(unsharp);
		unsharp.addTarget(paint);
		paint.addTarget(this);
		
		registerInitialFilter(basic);
		registerFilter(unsharp);
		registerTerminalFilter(paint);
	}
	
	@Override
	public float getParameter(String parameterName)
	{
		// Only BRIGHTNESS and CONTRAST are forwarded. SATURATION reads as 0 and is ignored by
		// setParameter, so the adjustments saturation stays at its default of 1.
		if(parameterName.equals(MyMainEffect.BRIGHTNESS) || parameterName.equals(MyMainEffect.CONTRAST)){
			return basic.getParameter(parameterName);	
		}
		return 0;
	}
	
	@Override
	public void setParameter(String parameterName, float parameterValue)
	{
		if(parameterName.equals(MyMainEffect.BRIGHTNESS) || parameterName.equals(MyMainEffect.CONTRAST)){
			basic.setParameter(parameterName, parameterValue);
		}
		
	}


}
