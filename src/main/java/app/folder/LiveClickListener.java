/*
 * Sends a tap on a live row to the home callbacks as a service click, with the tapped view, the
 * program's service and the program. The adapter's listener is cast to GridFolderFragment to get
 * those callbacks. A null listener or null callbacks leave the tap unhandled.
 */
package app.folder;

import android.view.View;

import app.home.GridFolderFragment;
import app.tv.ProgramItem;
import home.HomeListener;

public final class LiveClickListener implements View.OnClickListener {
    public final LiveAdapter adapter;
    public final LiveAdapter.LiveViewHolder holder;
    public final ProgramItem live;

    public LiveClickListener(LiveAdapter adapter, LiveAdapter.LiveViewHolder holder, ProgramItem live) {
        this.adapter = adapter;
        this.holder = holder;
        this.live = live;
    }

    @Override
    public final void onClick(View v) {
        LiveAdapter.LiveListener listener = adapter.listener;
        if (listener != null) {
            View itemView = holder.itemView;
            holder.getAdapterPosition();
            HomeListener callbacks = ((GridFolderFragment) listener).getCallbacks();
            if (callbacks != null) {
                callbacks.onServiceClick(itemView, live.getService(), live);
            }
        }
    }
}
