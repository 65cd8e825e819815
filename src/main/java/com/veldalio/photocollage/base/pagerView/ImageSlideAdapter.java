/*
 * Pager adapter that turns each AdsObject into a page with one image. Tapping the image opens
 * either app details or a link through the host activity, chosen by isapp. Images load through
 * Universal Image Loader. A URI is passed only when checkLocal is true; otherwise the URI is null
 * and the empty-URI drawable is shown. A process-wide listener fades each image in only the first
 * time its URI finishes loading.
 */
package com.veldalio.photocollage.base.pagerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.veldalio.photocollage.R;
import com.veldalio.photocollage.base.BaseAppCompat;
import com.veldalio.photocollage.other.json.AdsObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageSlideAdapter extends PagerAdapter {

	private List<AdsObject> listAds;

	private BaseAppCompat activity;

	private DisplayImageOptions options;

    private ImageLoadingListener imageListener;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    // whether the image is local or on a server
    private boolean checkLocal;

	/**
	 * The list is kept by reference, so changes to it by the caller affect getCount and
	 * instantiateItem.
	 */
	public ImageSlideAdapter(BaseAppCompat activity, List<AdsObject> listAds, boolean checkLocal) {

		this.activity = activity;
		this.listAds = listAds;
		this.checkLocal = checkLocal;

        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.app_icon).cacheInMemory()
                .cacheOnDisc().considerExifParams(true)
                .build();

		imageListener = new ImageDisplayListener();
	}

	/**
	 * Removes the view that instantiateItem added and returned as the page key.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return listAds.size();
	}

	@Override
	public View instantiateItem(ViewGroup container, int position) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with attachToRoot false, so the explicit addView below is what puts the page
		// into the pager.
		View itemView = inflater.inflate(R.layout.adapter_image, container,
				false);

        ImageView imageView = itemView.findViewById(R.id.image_display);

        AdsObject itemData = listAds.get(position);

		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// getPackagename is used as the argument for both branches: as a package for app
				// details, or as the link to open.
				if (itemData.isapp())
					activity.showDetailApp(itemData.getPackagename());
				else
					activity.openLink(itemData.getPackagename());
			}
		});


        String imageUrl = null;

        // With checkLocal false, imageUrl stays null, and the options' showImageForEmptyUri
        // displays app_icon.
        if (checkLocal)
            imageUrl = itemData.getUrlImage();

        imageLoader.displayImage(imageUrl,
                imageView, options, imageListener);

		container.addView(itemView);

		return itemView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are keyed by their own view, matching what instantiateItem returns.
		return view == object;
	}

    public static class ImageDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static, so the record is shared by every adapter instance for the life of the process. A
         * URI fades in once, even across adapters.
         */
        public static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
            if (loadedBitmap != null) {
                ImageView imageView = (ImageView) view;
                // contains on a linked list is a linear scan over every URI recorded so far.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

}
