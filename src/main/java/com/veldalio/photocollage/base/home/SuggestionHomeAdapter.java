/*
 * Binds related-app suggestions into a RecyclerView. The base adapter holds the list and context,
 * and this class supplies the row layout and a ViewHolder that loads the image with Glide and sets
 * the name. A row tap sends that item's id to the listener, which MainActivity implements.
 */
package com.veldalio.photocollage.base.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.veldalio.photocollage.R;
import com.veldalio.photocollage.other.BaseRecyclerViewAdapter;

import java.util.List;

public class SuggestionHomeAdapter extends BaseRecyclerViewAdapter<SuggestionAds> {
    public Suggestion1AdapterLisener lisener;

    public SuggestionHomeAdapter(Context context, List<SuggestionAds> allList, Suggestion1AdapterLisener lisener) {
        super(context, allList);
        this.lisener = lisener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_suggestion_home;
    }

    @Override
    public BaseRecyclerViewAdapter<SuggestionAds>.BaseViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    public interface Suggestion1AdapterLisener {
        void onClickItemSuggerstion1(String id);
    }

    public class ViewHolder extends BaseRecyclerViewAdapter<SuggestionAds>.BaseViewHolder {
        public ImageView ivImage;
        public TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
            tvName = itemView.findViewById(R.id.tvName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, so the id belongs to the item currently
                    // bound to this row. The listener must be non-null.
                    lisener.onClickItemSuggerstion1(getItem(getLayoutPosition()).getId());
                }
            });
        }

        @Override
        public void setData(SuggestionAds item) {
            // Glide is tied to the adapter's context, and the image value is handed to Glide as it
            // is.
            Glide.with(context).load(item.getImage()).into(ivImage);
            tvName.setText(item.name);
        }
    }
}
