/*
 * Lists the live programs of several services as clickable cards; tapping a card for a service
 * other than the current one routes playback to that service's live stream. mEpg supplies the
 * cards, mCurrentService marks the channel already playing, and on tablets mItemWidth sets each
 * card's width.
 */
package fr.m6.m6replay.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fr.m6.m6replay.fragment.LiveFragment;
import fr.m6.m6replay.manager.AppManager;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.live.LiveItem;
import fr.m6.m6replay.model.live.TvProgramLiveItem;
import fr.m6.m6replay.util.Origin;
import fr.m6.m6replay.widget.LiveView;
import fr.evradex.app.R;

import java.util.List;

public class LiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Live items shown in order; a null list yields zero items.
     */
    public List<LiveItem> mEpg;
    public Service mCurrentService;
    public Listener mListener;
    public int mItemWidth;

    public LiveAdapter(Listener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view type 0 is created, which is the only type getItemViewType returns.
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case 0: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View itemView = inflater.inflate(R.layout.folder_live_item, parent, false);
                viewHolder = new LiveViewHolder(itemView);
            }
            break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveViewHolder liveViewHolder = (LiveViewHolder) holder;

        AppManager appManager = AppManager.SingletonHolder.sInstance;
        // Don't display items on tablets with no width
        if (!appManager.isTablet() || mItemWidth > 0) {
            if (appManager.isTablet()) {
                // Resize the item
                ViewGroup.LayoutParams layoutParams = liveViewHolder.itemView.getLayoutParams();
                layoutParams.width = mItemWidth;
                // Tablet cards take the computed width and the full height of the parent.
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                liveViewHolder.itemView.setLayoutParams(layoutParams);
            }

            // Fill view with item
            final LiveItem item = mEpg.get(position);
            liveViewHolder.liveView.setService(mCurrentService);
            liveViewHolder.liveView.setLive(item);
            // The view is given the item width on tablets and 0 on phones.
            liveViewHolder.liveView.updateLive(appManager.isTablet() ? mItemWidth : 0, true);

            // Manage clicks
            liveViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null && item != null) {
                        Service newService = item.getService();
                        // Clicking the card of the service that is already current does nothing.
                        if (newService != mCurrentService) {
                            // Route to the live of the clicked service
                            LiveFragment fragment = (LiveFragment) mListener;
                            Service service = item.getService();
                            if (service != null) {
                                fragment.mMediaRouterViewModel.routeLive(Origin.LIVE, service,
                                        item instanceof TvProgramLiveItem ? ((TvProgramLiveItem) item).mTvProgram : null);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return mEpg != null ? mEpg.size() : 0;
    }

    public static class LiveViewHolder extends RecyclerView.ViewHolder {

        public LiveView liveView;

        public LiveViewHolder(View itemView) {
            super(itemView);
            liveView = itemView.findViewById(R.id.live);
        }
    }

    public interface Listener {
    }
}
