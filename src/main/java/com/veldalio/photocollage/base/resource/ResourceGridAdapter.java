/*
 * Grid adapter over an int array of drawable resource ids. Each cell shows listImage[position]
 * through setImageResource. Inflated cells are recycled through a holder stored in the view's tag.
 * The holder also writes the adapter-wide progress bar field, which the load listener hides when a
 * bitmap arrives.
 */
package com.veldalio.photocollage.base.resource;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.veldalio.photocollage.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ResourceGridAdapter extends BaseAdapter {

    private static final String TAG = "ImageGridAdapter";
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Reassigned by each new MyViewHolder, so it refers to the bar in the most recently inflated
     * cell, not one per position.
     */
    public ProgressBar mProgressBar;
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    private ImageLoadingListener imageListener;
    private int[] listImage;
    private int PW;

    public ResourceGridAdapter(Activity a, int[] listImage, int PW) {
        this.listImage = listImage;
        this.inflater = LayoutInflater.from(a);
        this.PW = PW;

        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.app_icon).cacheInMemory()
                .cacheOnDisc().considerExifParams(true)
                .build();

        imageListener = new ImageDisplayListener();
    }

    @Override
    public int getCount() {
        return listImage.length;
    }

    @Override
    public Object getItem(int position) {
        return listImage[position];
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for every position, so ids cannot tell items apart.
        return 0;
    }

    /**
     * Replaces the array without notifying the grid. Visible cells change only after
     * notifyDataSetChanged or rebinding.
     */
    public ResourceGridAdapter setListPatternAdapter(int[] listImage) {
        this.listImage = listImage;
        return this;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final MyViewHolder mViewHolder;
        // A null view means no recycled cell is available. The holder is created once and kept in
        // the tag, so findViewById runs only at inflation.
        if (view == null) {
            view = inflater.inflate(R.layout.resource_item, viewGroup, false);
            mViewHolder = new MyViewHolder(view);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) view.getTag();
        }

        mViewHolder.ivIcon.setImageResource(listImage[position]);

        return view;
    }

    /**
     * An inner class, not static, so its constructor can assign the enclosing adapter's
     * mProgressBar.
     */
    public class MyViewHolder {

        public ImageView ivIcon;

        public MyViewHolder(View view) {
            ivIcon = view.findViewById(R.id.image_display);
            mProgressBar = view.findViewById(R.id.progressBar);
        }
    }

    public class ImageDisplayListener extends SimpleImageLoadingListener {

        /**
         * Per listener instance, unlike the static list in the pager adapter, so each adapter
         * keeps its own fade-in record.
         */
        public final List<String> displayedImages = Collections.synchronizedList(new LinkedList<>());

        private ImageDisplayListener() {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
            if (loadedBitmap != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
                // Hides only the bar currently held in mProgressBar, which belongs to the last
                // inflated cell.
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }

}
