/*
 * Effect wrapper for MichealFilter; it passes a null context, which is safe here because
 * MichealFilter's constructor never reads its context.
 */
package com.veldalio.photocollage.base.util.filters;

import android.content.Context;

import project.android.imageprocessing.filter.BasicFilter;

public class MichealEffect extends MyMainEffect {

	public MichealEffect() {
		filter=getNewFilter(null);
	}

	@Override
	public BasicFilter getNewFilter(Context context) {
		filter=new MichealFilter(context);
		return filter;
	}
	
	
	
}
