/*
 * Extends the program media list with a trailing loading row for as long as the pager's collector
 * reports more pages. The media count comes from the collector, and the footer is the extra last
 * position. Binding the footer subscribes it to the pager and, in state 0, asks for the next page,
 * so reaching the end of the list loads more.
 */
package app.browse;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.paging.PageCollector;
import app.session.events.PagingController;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.Media;
import fr.evradex.app.R;
import android.view.LayoutInflater;

public final class PagingMediaAdapter extends ProgramMediaAdapter implements PagingHelper.PagingHost<Media> {

    private static final int VIEW_TYPE_LOADING = 2;
    public PagingHelper<Media> pagingHelper;

    public static final class LoadingViewHolder extends PagingHelper.PagingViewHolder<Media> {
        public LoadingViewHolder(View itemView, PagingHelper<Media> pagingHelper) {
            super(itemView, pagingHelper);
        }
    }

    public PagingMediaAdapter(Context context, PagingController<Media> pager, MediaSelectionListener eventListener) {
        super(context);
        this.listener = eventListener;
        pagingHelper = new PagingHelper<>(this, pager);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != VIEW_TYPE_LOADING) {
            return super.onCreateViewHolder(parent, viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.paging_loading_item, parent, false);
        return new LoadingViewHolder(view, pagingHelper);
    }

    @Override
    public int getMediaCount() {
        // ProgramMediaAdapter.getItemId checks positions against this, so the footer position gets
        // id 0.
        return ((PageCollector) pagingHelper.pager.collector).size();
    }

    @Override
    public int getItemCount() {
        // One more item for the loading footer while more pages are available
        return super.getItemCount() + (((PageCollector) pagingHelper.pager.collector).hasMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 20 media with more pages give 21 items, and position 20 is the footer; without
        // more pages there is no footer.
        return position == ((PagingMediaAdapter) pagingHelper.host).getItemCount() - 1
                && ((PageCollector) pagingHelper.pager.collector).hasMore() ? VIEW_TYPE_LOADING : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != VIEW_TYPE_LOADING) {
            super.onBindViewHolder(holder, position);
        } else {
            LoadingViewHolder loadingHolder = (LoadingViewHolder) holder;
            // Matches the media item width when one is set.
            if (mItemWidth > 0) {
                loadingHolder.itemView.getLayoutParams().width = mItemWidth;
            }
            // The footer fills the list height.
            loadingHolder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            loadingHolder.messageText.setTextColor(Service.themeOf(mService).getForegroundColor());
            // The holder is added as an observer on each bind, then shown in the pager's current
            // state.
            pagingHelper.pager.observers.add(loadingHolder);
            loadingHolder.bindState(pagingHelper.pager.state, true);
        }
    }
}
