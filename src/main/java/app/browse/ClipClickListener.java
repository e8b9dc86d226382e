/*
 * Forwards a tap on a clip tile to the adapter's mListener as onItemClick, passing the item view,
 * the holder's position and the clip; with no listener set, the tap does nothing.
 */
package app.browse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import fr.m6.m6replay.adapter.BasePlaylistAdapter;

import fr.m6.m6replay.model.replay.Clip;

public final class ClipClickListener implements View.OnClickListener {
    public final ClipAdapter adapter;
    public final ClipAdapter.ClipViewHolder holder;
    public final Clip clip;

    public ClipClickListener(ClipAdapter adapter, ClipAdapter.ClipViewHolder holder, Clip clip) {
        this.adapter = adapter;
        this.holder = holder;
        this.clip = clip;
    }

    @Override
    public void onClick(View currentView) {
        BasePlaylistAdapter adapter = this.adapter;
        RecyclerView.ViewHolder holder = this.holder;
        View itemView = holder.itemView;
        // Read at click time rather than at bind time, so moves since binding are reflected;
        // RecyclerView gives NO_POSITION (-1) when it cannot tell.
        int position = holder.getAdapterPosition();
        Clip clip = this.clip;
        BasePlaylistAdapter.Listener listener = adapter.mListener;
        if (listener != null) {
            listener.onItemClick(itemView, position, clip);
        }
    }
}
