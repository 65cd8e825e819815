/*
 * Extends BaseRecyclerViewAdapter, supplying the row layout and a ViewHolder. Binding loads each
 * pick's file with Glide. The remove button is wired once, when each holder is created, and finds
 * its row at tap time, since the holder is reused for other rows.
 */
package com.veldalio.photocollage.base.choosephoto;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.veldalio.photocollage.R;
import com.veldalio.photocollage.other.BaseRecyclerViewAdapter;

import java.io.File;
import java.util.List;

/**
 * The strip of picked photos. It works on the caller's own list: the remove button takes the pick
 * out of that list, refreshes the strip, then tells the listener.
 */
public class ImageSelectAdapter extends BaseRecyclerViewAdapter<PhotoItem> {
    public ImageSelectAdapterListener listener;

    public interface ImageSelectAdapterListener {
        void onClickRemove(PhotoItem item);
    }

    public ImageSelectAdapter(Context context, List<PhotoItem> listItem, ImageSelectAdapterListener listener) {
        super(context, listItem);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_image_select;
    }

    @Override
    public BaseViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    public class ViewHolder extends BaseViewHolder {
        public ImageView ivImageSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImageSelect = itemView.findViewById(R.id.ivImageSelect);
            itemView.findViewById(R.id.ivRemove).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getItem can return null, which is checked before anything is removed.
                    PhotoItem item = getItem(getLayoutPosition());
                    if (item != null) {
                        // The item is removed and the whole strip refreshed before the listener is
                        // called, so the listener sees a list already without it; listener must
                        // not be null.
                        mObjects.remove(getLayoutPosition());
                        notifyDataSetChanged();
                        listener.onClickRemove(item);
                    }
                }
            });
        }

        @Override
        public void setData(PhotoItem item) {
            // Rows whose URI maps to no file are not loaded.
            if (item != null && item.getFilePath() != null) {
                Glide.with(context).load(new File(item.getFilePath())).into(ivImageSelect);
            }
        }
    }
}
