/*
 * ImageView that receives bitmaps from an image-processing BitmapOutput callback and displays
 * them. Each bitmap is posted to the UI thread through the hosting activity, since views may only
 * be changed there. The constructor casts its context to Activity, so the view must be inflated
 * with an activity context.
 */
package com.veldalio.photocollage.base.sketch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import project.android.imageprocessing.output.BitmapOutput;

public class CustomImageView extends AppCompatImageView implements BitmapOutput.BitmapOutputCallback {
	public Activity activity;

	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (Activity) context;
	}

	@Override
	public void bitmapCreated(Bitmap bitmap) {
		activity.runOnUiThread(new LoaderRunnable(bitmap));

	}

	public class LoaderRunnable implements Runnable {
		private final Bitmap bitmap;

		public LoaderRunnable(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		@Override
		public void run() {
			// Each delivered bitmap replaces the previous one, scaled to fit inside the view with
			// its aspect ratio kept and the view bounds adjusted to match.
			setImageBitmap(this.bitmap);
			setAdjustViewBounds(true);
			setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
	}

}
