/*
 * Shows banner ads as fixed-size tiles in a RecyclerView. It starts with no items, and setItems
 * replaces the list and refreshes every row. Each bind sizes the row to mItemWidth by mItemHeight
 * and replaces the container's content with the ad's view.
 */
package fr.m6.m6replay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fr.m6.m6replay.ads.BannerAd;
import fr.evradex.app.R;

import java.util.List;

public class ProgramPromotersAdapter extends AbstractRecyclerViewAdapter<BannerAd> {
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup containerView;

        public ViewHolder(View view) {
            super(view);
            this.containerView = (ViewGroup) view;
        }
    }

    public ProgramPromotersAdapter(Context context) {
        // null is passed as the initial item list, so rows appear only after setItems.
        super(context, null);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = ((ViewHolder) viewHolder);
        BannerAd bannerAd = mItems.get(position);

        holder.itemView.getLayoutParams().width = mItemWidth;
        holder.itemView.getLayoutParams().height = mItemHeight;
        // Passing the edited params back makes the size change request a new layout.
        holder.itemView.setLayoutParams(holder.itemView.getLayoutParams());

        // A recycled holder may still hold an earlier ad view, so it is cleared before the new one
        // is added.
        holder.containerView.removeAllViews();
        holder.containerView.addView(bannerAd.getView());
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.program_promoter_item, parent, false));
    }

    public void setItems(List<BannerAd> items) {
        mItems = items;
        // The whole data set is refreshed, since the new list may differ in any position.
        notifyDataSetChanged();
    }
}
