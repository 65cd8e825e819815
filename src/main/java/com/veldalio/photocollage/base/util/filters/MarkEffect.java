/*
 * Effect wrapper whose filter is a MarkFilter built with the given context; getNewFilter stores
 * the new filter in the inherited field and also returns it.
 */
package com.veldalio.photocollage.base.util.filters;

import android.content.Context;

import project.android.imageprocessing.filter.BasicFilter;

public class MarkEffect extends MyMainEffect {

	public MarkEffect(Context context) {
		filter=getNewFilter(context);
	}

	@Override
	public BasicFilter getNewFilter(Context context) {
		filter=new MarkFilter(context);
		return filter;
	}
	
	
	
}
