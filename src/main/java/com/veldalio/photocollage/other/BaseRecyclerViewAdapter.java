/*
 * Holds a list reference, inflates one row layout for every position and gives each row its item
 * through the holder's setData.
 */
package com.veldalio.photocollage.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter whose rows come from getLayoutId and are bound by their BaseViewHolder.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    /**
     * Shared, not copied: changes to the passed list show only after the adapter is notified.
     */
    protected List<T> mObjects;

    public BaseRecyclerViewAdapter(Context context, List<T> objects) {
        this.context = context;
        this.mObjects = objects;
    }

    public abstract int getLayoutId();

    public abstract BaseViewHolder getViewHolder(View view);

    /**
     * Null for a position outside the list.
     */
    public T getItem(int position) {
        if (mObjects == null || position < 0 || position >= mObjects.size()) {
            return null;
        }
        return mObjects.get(position);
    }

    public List<T> getItems() {
        return mObjects;
    }

    /**
     * Replaces the reference and rebinds every row; a null list counts as empty.
     */
    public void setList(List<T> objects) {
        mObjects = objects;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mObjects == null ? 0 : mObjects.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent to get its layout params but not attached, because
        // RecyclerView attaches rows itself.
        return getViewHolder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false));
    }

    /**
     * The cast holds because getViewHolder returns a BaseViewHolder; setData gets null only for a
     * position outside the list.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).setData(getItem(position));
    }

    /**
     * Inner rather than static, so each holder is tied to its adapter and shares its type T.
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void setData(T item);
    }
}
