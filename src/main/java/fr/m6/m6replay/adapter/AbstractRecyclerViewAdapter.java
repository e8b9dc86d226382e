package fr.m6.m6replay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fr.m6.m6replay.model.Service;

import java.util.List;

/**
 * A base class of {@link RecyclerView.Adapter} which provides default implementations
 * of common properties.
 *
 * @param <T> the type of the items
 * @param <VH> the type of the view holder
 */
public abstract class AbstractRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public List<T>      mItems;
    public Service      mService;
    public Context      mContext;
    public int          mItemWidth  = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int          mItemHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public AbstractRecyclerViewAdapter(Context context, Service service) {
        mContext = context;
        mService = service;

        LayoutInflater.from(context);
    }

    public abstract void setItems(List<T> items);

    /**
     * There is no bounds or null check, so callers must pass a position below getItemCount().
     */
    public T getItem(int position) {
        return mItems.get(position);
    }

    /**
     * A null list counts as empty, so the adapter can be attached before setItems is called.
     */
    @Override
    public int getItemCount() {
        return mItems != null ? mItems.size() : 0;
    }

    /**
     * Sizes are pixel values or WRAP_CONTENT. Rebinding every item applies the new size to views
     * already on screen.
     */
    public void setItemSize(int width, int height) {
        mItemWidth = width;
        mItemHeight = height;
        notifyDataSetChanged();
    }

    public int getSpanSize(int itemPosition) { // To have grid with different item size
        return 1;
    }
}
