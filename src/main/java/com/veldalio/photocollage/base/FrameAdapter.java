/*
 * Shows a list of drawable resource ids as selectable frame thumbnails, with one selected row
 * marked by a check image. The view holder records a click in the adapter's pos field, reports the
 * position and resource id to the listener, then rebinds every row so that setData moves the mark
 * to the new row.
 */
package com.veldalio.photocollage.base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.veldalio.photocollage.R;
import com.veldalio.photocollage.other.BaseRecyclerViewAdapter;

import java.util.List;

public class FrameAdapter extends BaseRecyclerViewAdapter<Integer> {

    /**
     * Selected adapter position; starting at 0 marks the first frame before any click.
     */
    public int pos = 0;
    public FrameAdapterLisener lisener;

    public FrameAdapter(Context context, List<Integer> list, FrameAdapterLisener lisener) {
        super(context, list);
        this.lisener = lisener;
    }

    @Override
    public BaseViewHolder getViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_frame;
    }


    public interface FrameAdapterLisener {
        void onClickFrame(int pos, int frame);
    }

    public class ViewHolder extends BaseViewHolder {
        public ImageView imageFrame;
        public ImageView ivSelect;

        public ViewHolder(View view) {
            super(view);
            imageFrame = view.findViewById(R.id.imageFrame);
            ivSelect = view.findViewById(R.id.ivSelect);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pos is set before the full rebind at the end, so setData sees the new
                    // selection and hides the mark on the previously selected row.
                    pos = getLayoutPosition();
                    lisener.onClickFrame(getLayoutPosition(), getItem(getLayoutPosition()));
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public void setData(Integer item) {
            imageFrame.setImageResource(item);
            if (pos == getLayoutPosition())
                ivSelect.setVisibility(View.VISIBLE);
            else
                ivSelect.setVisibility(View.GONE);
        }
    }
}
