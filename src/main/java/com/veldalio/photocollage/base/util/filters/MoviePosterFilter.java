/*
 * Runs the input in a straight chain: MyBasicFilter adjustments, WideBluFilter blur, a fixed tone
 * curve, then a saturation filter whose output is the group's. Four slider names are mapped onto
 * this chain: LEVELS to blur size, BRIGHTNESS to the adjustments brightness, CONTRAST to the
 * adjustments saturation, and SATURATION to the final saturation filter.
 */
package com.veldalio.photocollage.base.util.filters;

import android.content.Context;
import android.graphics.Point;

import project.android.imageprocessing.filter.GroupFilter;
import project.android.imageprocessing.filter.colour.SaturationFilter;
import project.android.imageprocessing.filter.colour.ToneCurveFilter;
import project.android.imageprocessing.filter.processing.WideBluFilter;

public class MoviePosterFilter extends GroupFilter {
	public WideBluFilter blur; 
	public float blursize;
	public MyBasicFilter adjustments;
	public SaturationFilter color;
	public float saturation;
	
	public MoviePosterFilter(Context context) {
		super();
		
		blursize = 0.003f;
		blur =  new WideBluFilter(blursize);
		saturation = 0.8f;
		// The same three points are passed for all four curves, and their output jumps from 0 at
		// input 122 to 255 at input 123.
		Point[] points = new Point[3];
		points[0] = new Point(122, 0);
		points[1] = new Point(123, 255);
		points[2] = new Point(255, 255);
		ToneCurveFilter toneCurve = new ToneCurveFilter(points, points, points, points);

		adjustments = new MyBasicFilter();
		color = new SaturationFilter(saturation);
		adjustments.addTarget(blur);
		blur.addTarget(toneCurve);
		toneCurve.addTarget(color);
		color.addTarget(this);
				
		registerInitialFilter(adjustments);
		registerFilter(blur);
		registerFilter(toneCurve);
		registerTerminalFilter(color);
	}
	
	@Override
	public float getParameter(String parameterName)
	{
		// LEVELS reads blursize*1000 (0.003 reads as 3), and SATURATION reads 10*saturation (0.8
		// reads as 8). CONTRAST reads the adjustments filter's SATURATION slider value. Unknown
		// names read as 0.
		if (parameterName.equals(MyMainEffect.LEVELS))
			return blursize*1000;
		else if (parameterName.equals(MyMainEffect.CONTRAST))
			return adjustments.getParameter(MyMainEffect.SATURATION);
		else if (MyMainEffect.BRIGHTNESS.equals(parameterName))
			return adjustments.getParameter(MyMainEffect.BRIGHTNESS);
		else if (MyMainEffect.SATURATION.equals(parameterName))
			return 10*saturation;
		else
			return 0;
	}
	
	@Override
	public void setParameter(String parameterName, float parameterValue)
	{
		// Slider 3 gives blur size 0.003, the initial value. CONTRAST is forwarded as the
		// adjustments filter's SATURATION, BRIGHTNESS is forwarded unchanged, and SATURATION/10
		// goes to the final saturation filter.
		if (parameterName.equals(MyMainEffect.LEVELS)){
			blursize = parameterValue/1000f;
			blur.setBlur(blursize);
		}else if (MyMainEffect.CONTRAST.equals(parameterName))
			adjustments.setParameter(MyMainEffect.SATURATION, parameterValue);
		else if (MyMainEffect.BRIGHTNESS.equals(parameterName))
			adjustments.setParameter(MyMainEffect.BRIGHTNESS, parameterValue);
		else if (MyMainEffect.SATURATION.equals(parameterName)){
			this.saturation = parameterValue/10;
			color.setSaturation(saturation);
		}
	}
}
