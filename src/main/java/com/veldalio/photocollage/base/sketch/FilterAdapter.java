/*
 * RecyclerView adapter for a strip of filter thumbnails backed by a list of FilterInfo. Items with
 * filter type -1 use a division layout with no bound views and ignore clicks. Every other item
 * shows the thumbnail, name and color that FilterTypeHelper maps from its type. A click moves the
 * selected flag from the item at lastSelected to the tapped one, refreshes both rows and reports
 * the type and position to the registered listener, so the list's flags and lastSelected must stay
 * in agreement.
 */
package com.veldalio.photocollage.base.sketch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldalio.photocollage.R;

import java.util.List;

public class FilterAdapter extends  RecyclerView.Adapter<FilterAdapter.FilterHolder>{

    /**
     * The list reference is kept as passed in, so setSelected calls in the click handler change
     * the caller's FilterInfo objects.
     */
    private List<FilterInfo> filterInfos;
    private LayoutInflater mInflater;

    private Context context;

    /**
     * Index of the selected item, starting at 0. Because of this, tapping position 0 returns early
     * even if its flag is unset, and the first click elsewhere clears item 0's flag.
     */
    private  int lastSelected;

    @Override
    public int getItemCount() {

        return filterInfos.size();
    }
    public class FilterHolder extends RecyclerView.ViewHolder
    {
        public FrameLayout filterRoot;
        public ImageView thumbImage;
        public TextView filterName;
        public FrameLayout thumbSelected;
        public  View thumbSelected_bg;
        /**
         * These holder fields stay null for division rows, which is why onBindViewHolder skips
         * type -1.
         */
        public FrameLayout filterFavourite;

        public FilterHolder(View view) {
            super(view);
        }
    }

    public FilterAdapter(Context context, List<FilterInfo> filterInfos)
    {
        lastSelected = 0;
        this.context = context;
        this.filterInfos = filterInfos;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position)
    {
        // The filter type doubles as the view type, so -1 picks the division layout in
        // onCreateViewHolder and every other type gets the item layout.
        return filterInfos.get(position).getFilterType();
    }

    @Override
    public void onBindViewHolder(FilterAdapter.FilterHolder holder, int position) {

        if(filterInfos.get(position).getFilterType()!= -1)
        {
            holder.thumbImage.setImageResource(FilterTypeHelper.FilterType2Thumb(filterInfos.get(position).getFilterType()));
            int resId = FilterTypeHelper.FilterType2Name(filterInfos.get(position).getFilterType());
            holder.filterName.setText(resId);
            // FilterType2Color returns a color resource id, which getColor turns into a color
            // value.
            holder.filterName.setBackgroundColor(context.getResources().getColor(FilterTypeHelper.FilterType2Color(filterInfos.get(position).getFilterType())));
            if(filterInfos.get(position).isSelected())
            {
                holder.thumbSelected.setVisibility(View.VISIBLE);
                holder.thumbSelected_bg.setBackgroundColor(context.getResources().getColor(FilterTypeHelper.FilterType2Color(filterInfos.get(position).getFilterType())));
                // The selection overlay uses the filter's own color at 70 percent opacity.
                holder.thumbSelected_bg.setAlpha(0.7f);
            }
            else
                holder.thumbSelected.setVisibility(View.GONE);
            // Position 0 never shows the favourite badge, even when it is flagged.
            if(filterInfos.get(position).isFavourite() && position !=0)
            {
                holder.filterFavourite.setVisibility(View.VISIBLE);
            }
            else
                holder.filterFavourite.setVisibility(View.GONE);

            holder.filterRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener registered, clicks do nothing, so the selection never
                    // changes without being reported.
                    if(onFilterChangeListener!=null)
                    {
                        if(filterInfos.get(position).getFilterType()==-1)
                            return;
                        // Tapping the position already at lastSelected, or an item already flagged
                        // selected, changes nothing.
                        if(position == lastSelected)
                            return;
                        if(filterInfos.get(position).isSelected())
                        {

                            return;
                        }
                        // Example: lastSelected is 2 and the user taps 5. Item 2 is cleared, item
                        // 5 is set, rows 2 and 5 are rebound, lastSelected becomes 5, and the
                        // listener gets item 5's type and 5.
                        filterInfos.get(lastSelected).setSelected(false);
                        filterInfos.get(position).setSelected(true);
                        /* update the holder color when selected*/
                        notifyItemChanged(lastSelected);
                        notifyItemChanged(position);

                        lastSelected = position;
                        onFilterChangeListener.onFilterChanged(filterInfos.get(position).getFilterType(),position);
                    }
                }

            });
        }
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if(viewType == -1)
        {
            view= mInflater.inflate(R.layout.filter_division_layout, parent, false);
            return new FilterHolder(view);
        }
        view = mInflater.inflate(R.layout.filter_item_layout, parent, false);
        FilterHolder holder =  new FilterHolder(view);

        holder.thumbImage = view.findViewById(R.id.filter_thumb_image);
        holder.filterName = view.findViewById(R.id.filter_thumb_name);
        holder.filterRoot =  view.findViewById(R.id.filter_root);
        holder.thumbSelected = view.findViewById(R.id.filter_thumb_selected);
        holder.filterFavourite = view.findViewById(R.id.filter_thumb_favorite_layout);
        holder.thumbSelected_bg = view.findViewById(R.id.filter_thumb_selected_bg);
        return holder;
    }


    /**
     * Moves the selection index without touching any flags, so the caller must keep the flags
     * consistent with it.
     */
    public void setLastSelected(int last)
    {
        lastSelected = last;
    }
    public int getLastSelected()
    {
        return lastSelected;
    }


    /**
     * Replaces the list and rebinds every row. lastSelected is not reset, so it must still be a
     * valid index in the new list.
     */
    public void setFilterInfos(List<FilterInfo> filterInfos)
    {
        this.filterInfos = filterInfos;
        this.notifyDataSetChanged();
    }

    public interface onFilterChangeListener{
        /* when the filter changes, sends its filter type and its position in the list */
        void onFilterChanged(int filterType, int position);
    }

    private onFilterChangeListener onFilterChangeListener;
    public void setOnFilterChangeListener(onFilterChangeListener onFilterChangeListener) {
        this.onFilterChangeListener = onFilterChangeListener;
    }




}
