package com.sollevia.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over mItems: subclasses set the items, call notifyDataSetChanged and build the
 * row views with mInflater. A null list shows no rows.
 */
public abstract class AbstractAdapter<T> extends BaseAdapter {
    public final Context mContext;
    public final LayoutInflater mInflater;
    public List<T> mItems;

    public AbstractAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
