/*
 * Lists live programs for a grid, sorted by a comparator built from the adapter's service. When
 * the first item belongs to the adapter's own service, it gets the big live layout, and every
 * other row uses the regular one. Both layouts bind through the same LiveViewHolder. Taps go to
 * LiveClickListener, which passes the program's service to the home callbacks.
 */
package app.folder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.browse.BaseAdapter;
import app.tv.ProgramItem;
import app.util5.CommonUtilsKt;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.widget.LiveView;
import fr.evradex.app.R;

import java.util.Collections;
import java.util.List;
import android.view.LayoutInflater;

public final class LiveAdapter extends BaseAdapter<ProgramItem, RecyclerView.ViewHolder> {
    private static final int ITEM_VIEW_TYPE_LIVE = 0;
    private static final int ITEM_VIEW_TYPE_BIG_LIVE = 1;

    @Nullable
    public LiveListener listener;

    public LiveAdapter(@NonNull Context context, @Nullable Service service, @Nullable LiveListener listener) {
        super(context, service);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder itemViewHolder = null;
        switch (viewType) {
            case ITEM_VIEW_TYPE_LIVE:
                itemViewHolder = new LiveViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_live_item, parent, false));
                break;
            case ITEM_VIEW_TYPE_BIG_LIVE:
                // The big layout still uses LiveViewHolder, so binding is the same for both types.
                itemViewHolder = new LiveViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_live_big_item, parent, false));
                break;
        }
        return itemViewHolder;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void setItems(List items) {
        // The given list is stored and then sorted in place, so itemList and the caller's list
        // share one order.
        itemList = items;
        Service target = service;
        if (items != null) {
            // The comparator depends on the adapter's service at call time. A null list skips
            // sorting.
            Collections.sort(items, CommonUtilsKt.serviceComparator(target));
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        ProgramItem live = itemAt(position);
        Service host = service;
        Service part = live.getService();

        // This compares identity, so the big layout needs the very Service instance the adapter
        // holds, and only at position 0. A null adapter service never matches.
        boolean isBigLive = host != null && host == part;
        isBigLive = isBigLive && position == 0;
        return isBigLive ? ITEM_VIEW_TYPE_BIG_LIVE : ITEM_VIEW_TYPE_LIVE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LiveViewHolder liveViewHolder = (LiveViewHolder) holder;
        // Nothing, including the tap listener, is bound until the width is positive. The live view
        // is sized to one column width.
        if (width > 0) {
            final ProgramItem live = itemAt(position);
            liveViewHolder.liveView.setService(service);
            liveViewHolder.liveView.setLive(live);
            liveViewHolder.liveView.updateLive(1 * width, false);
            liveViewHolder.itemView.setOnClickListener(new LiveClickListener(this, liveViewHolder, live));
        }
    }

    public static final class LiveViewHolder extends RecyclerView.ViewHolder {
        public LiveView liveView;

        public LiveViewHolder(View itemView) {
            super(itemView);
            liveView = itemView.findViewById(R.id.live);
        }
    }

    /**
     * Has no methods. LiveClickListener casts it to GridFolderFragment to reach the home
     * callbacks.
     */
    public interface LiveListener {
    }
}
