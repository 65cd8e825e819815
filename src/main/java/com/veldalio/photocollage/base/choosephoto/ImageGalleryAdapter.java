/*
 * Shows an album's PhotoItems as a thumbnail grid with a count badge and reports taps to its
 * listener. onCreateViewHolder builds its own ViewHolder from item_image_gallery, which is why
 * getLayoutId returns 0 and getViewHolder returns null. Every row uses the single TYPE_IMAGE view
 * type. increCount changes the item itself and redraws the whole list.
 */
package com.veldalio.photocollage.base.choosephoto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.veldalio.photocollage.R;
import com.veldalio.photocollage.other.BaseRecyclerViewAdapter;

import java.io.File;
import java.util.List;

import org.apache.http.util.TextUtils;

// adapter for the images of an album

public class ImageGalleryAdapter extends BaseRecyclerViewAdapter<Object> {

    private static final int TYPE_IMAGE = 0;
    public ImageGalleryAdapterListener listener;

    public interface ImageGalleryAdapterListener {
        void onClickImageGallery(PhotoItem photoItem);
    }

    public ImageGalleryAdapter(Context context, List<Object> data, ImageGalleryAdapterListener listener) {
        super(context, data);
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_IMAGE;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public BaseViewHolder getViewHolder(View view) {
        return null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_gallery, parent, false);
        return new ViewHolder(view);
    }

    public void updateData(List<Object> newData) {
        // Swaps in the given list itself rather than a copy, then redraws every row.
        mObjects = newData;
        notifyDataSetChanged();
    }

    public class ViewHolder extends BaseViewHolder {
        public ImageView ivImageGallery;
        public TextView tvCountImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ivImageGallery = itemView.findViewById(R.id.ivImageGallery);
            tvCountImage = itemView.findViewById(R.id.tvCountImage);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition maps the tapped view to its entry at click time; the cast
                    // assumes every entry is a PhotoItem.
                    PhotoItem item = (PhotoItem) getItem(getLayoutPosition());
                    listener.onClickImageGallery(item);
                }
            });
        }

        @Override
        public void setData(Object object) {
            PhotoItem item = (PhotoItem) object;
            if (item != null) {
                // The thumbnail and badge are set only when the file path is non-empty; otherwise
                // the view keeps what it showed before.
                if (!TextUtils.isEmpty(item.getFilePath())) {
                    Glide.with(context).load(new File(item.getFilePath())).into(ivImageGallery);
                            tvCountImage.setText(item.getCount()+"");
                }
            }
        }
    }

    /**
     * Adds 1 to the item's own count. ChoosePhotoActivity shares these objects with the album's
     * gridItems, so the badge is still there when the album is reopened.
     */
    public void increCount(PhotoItem item){
        item.setCount(item.getCount()+1);
        notifyDataSetChanged();
    }
}
