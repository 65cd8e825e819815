/*
 * Effect wrapper that builds a MyCrossFilter with the carbon texture drawable and the NORMAL
 * texture type.
 */
package com.veldalio.photocollage.base.util.filters;

import android.content.Context;

import com.veldalio.photocollage.R;

import project.android.imageprocessing.filter.BasicFilter;

public class MyCrossEffect extends MyMainEffect {

	public MyCrossEffect(Context context) {
		filter=getNewFilter(context);
	}

	@Override
	public BasicFilter getNewFilter(Context context) {
		// The drawable is the texture applied last.
		filter=new MyCrossFilter(context,R.drawable.carbontexture,NORMAL);
		return filter;
	}
	
	
	
}
