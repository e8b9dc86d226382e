/*
 * Shows live programs, each bound to a LiveView with the adapter's service and a
 * LiveClickListener. lives, service and itemWidth are public fields set from outside; a null lives
 * gives an empty list. On tablets each item takes itemWidth and the full list height, and binding
 * waits until itemWidth is positive.
 */
package app.browse;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.policy.DeviceInfo;
import app.tv.ProgramItem;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.widget.LiveView;
import fr.evradex.app.R;

import java.util.List;
import android.view.LayoutInflater;

/**
 * Adapter for the list of lives.
 * Clicks on lives are handled by {@link LiveClickListener}.
 */
public final class LiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_LIVE = 0;

    public List<ProgramItem> lives;
    public Service service;
    public int itemWidth;
    /**
     * Declares no methods; LiveClickListener casts it to LiveFragment to start playback.
     */
    public LiveAdapterListener listener;

    public interface LiveAdapterListener {}

    public static final class LiveViewHolder extends RecyclerView.ViewHolder {

        public LiveView liveView;

        public LiveViewHolder(View itemView) {
            super(itemView);
            liveView = itemView.findViewById(R.id.live);
        }
    }

    public LiveAdapter(LiveAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_LIVE:
                return new LiveViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_live_item, parent, false));
            default:
                break;
        }
        // Reached only for view types other than VIEW_TYPE_LIVE, which getItemViewType never
        // returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveViewHolder liveViewHolder = (LiveViewHolder) holder;
        DeviceInfo deviceInfo = DeviceInfo.DefaultHolder.DEFAULT;
        // Returning early leaves the holder as it was bound before, until a positive width is set
        // and the item is bound again.
        if (deviceInfo.isTablet() && itemWidth <= 0) {
            return;
        }

        if (deviceInfo.isTablet()) {
            ViewGroup.LayoutParams params = liveViewHolder.itemView.getLayoutParams();
            params.width = itemWidth;
            // On tablets the item fills the list height.
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            liveViewHolder.itemView.setLayoutParams(params);
        }

        ProgramItem live = lives.get(position);
        liveViewHolder.liveView.setService(service);
        liveViewHolder.liveView.setLive(live);
        // Tablets pass the item width to updateLive; phones pass 0.
        liveViewHolder.liveView.updateLive(deviceInfo.isTablet() ? itemWidth : 0, true);
        liveViewHolder.itemView.setOnClickListener(new LiveClickListener(LiveAdapter.this, live));
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_LIVE;
    }

    @Override
    public int getItemCount() {
        return lives != null ? lives.size() : 0;
    }
}
