/*
 * Effect wrapper that builds a MoviePosterFilter and sets its starting slider values.
 */
package com.veldalio.photocollage.base.util.filters;

import android.content.Context;

import project.android.imageprocessing.filter.BasicFilter;

public class MoviePosterEffect extends MyMainEffect {

	public MoviePosterEffect(Context context) {
		filter=getNewFilter(context);
	}

	@Override
	public BasicFilter getNewFilter(Context context) {
		
		filter = new MoviePosterFilter(context);
		// SATURATION 6 sets the final saturation to 0.6. BRIGHTNESS 5 sets the adjustments
		// brightness to 5*0.06-0.3 = 0.
		filter.setParameter(SATURATION, 6);
		filter.setParameter(BRIGHTNESS, 5);
		return filter;
	}
	
	
	
}
