/*
 * Lists gallery albums in a RecyclerView, each row showing a cover image, the album name and its
 * photo count. Items are held as Object and cast to Album when a row is bound or clicked. A row
 * tap hands its Album to the AlbumAdapterListener, stores the index in posSelect and redraws every
 * row.
 */
package com.veldalio.photocollage.base.choosephoto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.veldalio.photocollage.R;
import com.veldalio.photocollage.other.BaseRecyclerViewAdapter;

import java.io.File;
import java.util.List;

public class AlbumAdapter extends BaseRecyclerViewAdapter<Object> {
    private static final int TYPE_ALBUM = 0;
    public AlbumAdapterListener listener;
    /**
     * Index of the last tapped album, set after the listener has been called.
     */
    public int posSelect;

    public AlbumAdapter(Context context, List<Object> listItem, AlbumAdapterListener listener) {
        super(context, listItem);
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ALBUM;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }


    @Override
    public BaseViewHolder getViewHolder(View layout) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated here directly from item_album_gallery.
        View view = LayoutInflater.from(context).inflate(R.layout.item_album_gallery, parent, false);
        return new ViewHolder(view);
    }

    public void updateData(List<Object> listItem) {
        // Swaps in the new list without copying it and redraws all rows.
        this.mObjects = listItem;
        notifyDataSetChanged();
    }

    public class ViewHolder extends BaseViewHolder {
        public ImageView imageView;
        public TextView tvAlbumName, tvCount;

        public ViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.imageView);
            tvAlbumName = v.findViewById(R.id.tvAlbumName);
            tvCount = v.findViewById(R.id.tvCount);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition gives the position as currently laid out; the item there
                    // must be an Album, or the cast throws.
                    getAlbumAdapter().listener.onClickAlbumAdapter((Album) getItem(getLayoutPosition()));
                    getAlbumAdapter().posSelect = getLayoutPosition();
                    notifyDataSetChanged();
                }
            });
        }

        private AlbumAdapter getAlbumAdapter() {
            return AlbumAdapter.this;
        }

        @Override
        public void setData(Object object) {
            Album album = (Album) object;
            if (album != null) {
                tvAlbumName.setText(album.getName());
                // Counts below 2, including 0, use the singular photo string; e.g. 1 takes photo
                // and 5 takes photos.
                if (album.imageIdList.size() < 2) {
                    tvCount.setText(album.imageIdList.size() + " " + context.getString(R.string.photo));
                } else {
                    tvCount.setText(album.imageIdList.size() + " " + context.getString(R.string.photos));
                }

                // A cover loads only for non-empty albums, from the first gridItems path, so
                // gridItems must then be non-null and non-empty.
                if (album.imageIdList.size() > 0) {
                    Glide.with(context).load(new File(album.gridItems.get(0).getFilePath())).into(imageView);
                }
            }

        }
    }

    public interface AlbumAdapterListener {
        void onClickAlbumAdapter(Album data);
    }
}
