/*
 * Adapter whose items are LoadableView instances; each item's own view is moved into a container
 * inflated from the promoter item layout. The list is swapped wholesale through setItems. Every
 * bind forces the container to the item width and height kept by the base adapter before the
 * promoter's view is attached.
 */
package app.browse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fr.m6.m6replay.adapter.AbstractRecyclerViewAdapter;

import app.presentation.LoadableView;
import fr.evradex.app.R;

import java.util.List;

public final class PromoterAdapter extends AbstractRecyclerViewAdapter {

    public PromoterAdapter(Context context) {
        // No item list is passed at construction; items arrive later through setItems.
        super(context, null);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List items) {
        // The list is replaced rather than diffed, so all items are rebound by the full data-set
        // change notification.
        this.mItems = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.program_promoter_item, parent, false);
        return new PromoterHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PromoterHolder promoterHolder = (PromoterHolder) holder;
        // Every item must be a LoadableView, or the cast throws when that position is bound.
        LoadableView promoter = (LoadableView) getItem(position);

        // The width and height fields of the base adapter override the layout's own size on every
        // bind, including for recycled holders.
        holder.itemView.getLayoutParams().width = mItemWidth;
        holder.itemView.getLayoutParams().height = mItemHeight;
        // Passing the params back through setLayoutParams makes the view request a new layout;
        // changing the fields alone would not.
        holder.itemView.setLayoutParams(holder.itemView.getLayoutParams());

        // A recycled holder still holds the previous promoter's view, so clear it first. The new
        // view is detached from any other parent, or addView throws.
        promoterHolder.container.removeAllViews();
        View promoterView = promoter.getView();
        if (promoterView.getParent() instanceof ViewGroup) {
            ((ViewGroup) promoterView.getParent()).removeView(promoterView);
        }
        promoterHolder.container.addView(promoterView);
    }

    public static final class PromoterHolder extends RecyclerView.ViewHolder {
        public ViewGroup container;

        public PromoterHolder(View itemView) {
            super(itemView);
            // The inflated root view serves directly as the container, so the promoter item
            // layout's root must be a ViewGroup.
            container = (ViewGroup) itemView;
        }
    }
}
