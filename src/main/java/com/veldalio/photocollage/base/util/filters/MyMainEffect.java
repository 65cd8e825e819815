/*
 * Base class for effects. Each effect holds one BasicFilter and shares the parameter-name and
 * texture-type constants with the filters. It also builds seek-bar rows whose changes go to a
 * filter's setParameter. Subclasses create their filter in getNewFilter; getSeekbarView reads the
 * filter's current slider value, attaches a listener, and returns the inflated row.
 */
package com.veldalio.photocollage.base.util.filters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.veldalio.photocollage.R;
import com.veldalio.photocollage.base.sketch.SketchActivity;

import project.android.imageprocessing.filter.BasicFilter;

public abstract class MyMainEffect {
	public BasicFilter filter;
	
	/**
	 * Filters compare parameter names with equals against these fields, so callers must pass these
	 * same strings.
	 */
	public static String SATURATION="SATURATION";
	public static String CONTRAST="CONTRAST";
	public static String LEVELS="LEVELS";
	public static String BRIGHTNESS="BRIGHTNESS";
	public static String GAMMA = "GAMMA";
	/**
	 * Texture type codes passed to texture filters, for example SPARSE in MyLineFilter and NORMAL
	 * in MyCrossEffect.
	 */
	public static int SPARSE=1;
	public static int NOBLACK=2;
	public static int NORMAL=3;
	
	public BasicFilter getFilter() {
		return filter;
	}

	/**
	 * Returns null here; the subclasses shown assign the new filter to the field and also return
	 * it.
	 */
	public BasicFilter getNewFilter(Context context)
	{
		return null;
	}
	
	public View getSeekbarView(Context context, BasicFilter basicFilter, int max, int icon, String parameterName){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.settingsbar, null, false);
		
		SeekBar seek = layout.findViewById(R.id.seekbar);
		ImageView img = layout.findViewById(R.id.icon);
		img.setImageResource(icon);
		
		// Starts from the filter's current slider value, truncated to int, so 3.5 shows as 3.
		seek.setProgress((int)basicFilter.getParameter(parameterName));
		seek.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
		seek.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
		seek.setMax(max);
		
		// Attached after setProgress, so setting the initial progress does not call back into the
		// filter.
		seek.setOnSeekBarChangeListener(new mSeekbarChange(basicFilter, parameterName, context));
		return layout;
	}
	
	
	/**
	 * Forwards every progress change to one named parameter of one filter.
	 */
	public class mSeekbarChange implements SeekBar.OnSeekBarChangeListener
	{    
		private final BasicFilter mBasicFilter;
		private final String strParameter;
		private final Context context;
		
		public mSeekbarChange(BasicFilter filter, String mParam,Context context){
			this.mBasicFilter = filter;
			this.strParameter = mParam;
			this.context=context;
		}
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			
			// Called for user and programmatic changes alike, since fromUser is not checked. A
			// render is requested only when the context is a SketchActivity.
			mBasicFilter.setParameter(strParameter, progress);
			if(context instanceof SketchActivity){
				((SketchActivity) context).requestRender();
			}
		}
	
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
			
		}
	
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			
			
		}
		
	}

	/**
	 * Replaces the held filter without calling getNewFilter.
	 */
	public void setFilter(BasicFilter filter) {
		this.filter = filter;
	}

	
	
}
