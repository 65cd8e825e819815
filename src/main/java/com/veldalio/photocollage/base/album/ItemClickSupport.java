/*
 * addTo builds an instance that registers an attach listener on the RecyclerView. The callback set
 * through setOnItemClickListener is read only at click time, so it can be set or replaced after
 * attaching.
 */
package com.veldalio.photocollage.base.album;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds item click listening to a RecyclerView: each attached row gets a click listener that
 * reports its adapter position.
 */
public class ItemClickSupport {
    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is looked up at click time, not at attach, so it follows
                        // rows that have moved or been rebound.
                        int position = ItemClickSupport.this.recyclerView.getChildAdapterPosition(v);
                        // Rows with no adapter position, such as one being removed, are dropped.
                        if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                            onItemClickListener.onItemClicked(ItemClickSupport.this.recyclerView, position, v);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // A detached row loses its listener; it gets a new one when it attaches again.
                view.setOnClickListener(null);
            }
        });
    }

    /**
     * Each call registers a further attach listener on the view.
     */
    public static ItemClickSupport addTo(RecyclerView view) {
        return new ItemClickSupport(view);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
