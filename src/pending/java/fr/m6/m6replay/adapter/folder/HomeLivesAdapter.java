/*
 * Shows live items sorted by a comparator built from the adapter's service. The first item uses a
 * larger layout when it belongs to that service. A click on a bound row goes to the home callbacks
 * of the fragment held as the callback, passing the live and its service.
 */
package fr.m6.m6replay.adapter.folder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tools.r8.GeneratedOutlineSupport;

import fr.m6.m6replay.adapter.AbstractRecyclerViewAdapter;
import fr.m6.m6replay.fragment.folder.LivesFolderFragment;
import fr.m6.m6replay.fragment.home.HomeCallbacks;
import fr.m6.m6replay.helper.LiveItemComparator;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.live.LiveItem;
import fr.m6.m6replay.widget.LiveView;
import fr.evradex.app.R;

import java.util.Collections;
import java.util.List;

public class HomeLivesAdapter extends AbstractRecyclerViewAdapter<LiveItem, RecyclerView.ViewHolder> {

    public interface Callback {
    }

    public Callback mCallback;

    public HomeLivesAdapter(Context context, Service service, Callback callback) {
        super(context, service);
        mCallback = callback;
    }

    @Override
    public int getItemViewType(int position) {
        // Services are compared by reference, and only position 0 can be the big item.
        LiveItem live = mItems.get(position);
        // 1: highlighted live, 0: regular live
        return mService != null && mService == live.getService() && position == 0 ?
                1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerView.ViewHolder viewHolder = holder;

        // Nothing is bound until an item width is known; the span here is always one column.
        if (mItemWidth > 0) {
            int columnSpan = 1;
            LiveItem live = mItems.get(position);

            ViewHolder programViewHolder = (ViewHolder) viewHolder;
            programViewHolder.liveView.setService(mService);
            programViewHolder.liveView.setLive(live);
            programViewHolder.liveView.display(mItemWidth * columnSpan, false);

            programViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        View itemView = programViewHolder.itemView;
                        // The callback is treated as the folder fragment, so a selection goes
                        // through its home callbacks; a null result drops the click.
                        HomeCallbacks callbacks = ((LivesFolderFragment) mCallback).getCallbacks();
                        if (callbacks != null) {
                            callbacks.onLiveSelected(itemView, live.getService(), live);
                        }
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Type 1 inflates the big layout and type 0 the regular one, matching getItemViewType.
        switch (viewType) {
            case 0:
                holder = new ViewHolder(GeneratedOutlineSupport.outline7(parent, R.layout.folder_live_item, parent, false));
                break;

            case 1:
                holder = new ViewHolder(GeneratedOutlineSupport.outline7(parent, R.layout.folder_live_big_item, parent, false));
                break;
        }

        return holder;
    }

    @Override
    public void setItems(List<LiveItem> items) {
        // The given list is kept and sorted in place, so the caller's list order changes; a null
        // list skips sorting but still triggers a full refresh.
        mItems = items;
        if (items != null) {
            Collections.sort(mItems, LiveItemComparator.getLiveItemComparator(mService));
        }

        mObservable.notifyChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LiveView liveView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.liveView = (LiveView) itemView.findViewById(R.id.live);
        }

    }
}
