/*
 * Adds a trailing loading row to the media list for paged media. While the page load manager's
 * paging list reports more pages, getItemCount adds one and the last position gets the loading
 * view type; creating and binding that row go to LoadingViewHolder, and all other rows go to
 * MediaListAdapter. Binding the loading row registers it as a state listener on the manager and
 * asks it to load when idle, so scrolling the row into view starts fetching the next page. The
 * PagingAdapterHelper built in the constructor hands the paging list's items to this adapter and
 * turns list changes into item notifications.
 */
package fr.m6.m6replay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.paging.PageLoadManager;
import fr.evradex.app.R;

public class MediaPageAdapter extends MediaListAdapter implements PagingAdapterHelper.PagingAdapter<Media> {
    /**
     * Distinct from type 1, which getItemViewType returns for every media row.
     */
    private static final int VIEW_TYPE_LOADING_ITEM = 2;

    public PagingAdapterHelper<Media> mPagingAdapterHelper;

    public static class LoadingViewHolder extends PagingAdapterHelper.LoadingViewHolder<Media> {
        public LoadingViewHolder(View view, PagingAdapterHelper<Media> pagingAdapterHelper) {
            super(view, pagingAdapterHelper, R.id.text, R.string.paging_loading_text, R.string.paging_retry_action);
        }
    }

    public MediaPageAdapter(Context context, PageLoadManager<Media> mediaPageLoadManager) {
        super(context);
        mPagingAdapterHelper = new PagingAdapterHelper<>(this, mediaPageLoadManager);
    }

    @Override
    public int getItemCount() {
        // With 20 media and another page available the count is 21, and position 20 becomes the
        // loading row.
        int itemCount = super.getItemCount();
        if (mPagingAdapterHelper.mPageLoadManager.mPagingList.hasNext()) {
            itemCount++;
        }

        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position shows the loading item while more pages are available
        if (position == getItemCount() - 1 && mPagingAdapterHelper.mPageLoadManager.mPagingList.hasNext()) {
            // Only reached when the list has a next page, so with no more pages every position is
            // a media row.
            return VIEW_TYPE_LOADING_ITEM;
        }

        // Any other position is a media row, handled by MediaListAdapter.
        return 1;
    }

    @Override
    public int getMediaCount() {
        // The media count is read straight from the paging list, not from the item count, which
        // may include the loading row.
        return mPagingAdapterHelper.mPageLoadManager.mPagingList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_LOADING_ITEM) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // Width is overridden only when an item width is known, otherwise the layout's width
            // stays.
            if (mItemWidth > 0) {
                loadingViewHolder.itemView.getLayoutParams().width = mItemWidth;
            }
            loadingViewHolder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            loadingViewHolder.textView.setTextColor(Service.themeOf(mService).mH1Color);
            PageLoadManager<Media> pageLoadManager = mPagingAdapterHelper.mPageLoadManager;
            // Registering lets later state changes switch this row between loading text and retry
            // text without a rebind.
            pageLoadManager.mPageLoadingStateListeners.add(loadingViewHolder);
            // needLoad is true on bind, so a row shown while the manager is idle triggers loading
            // of the next page.
            loadingViewHolder.updateViewForState(pageLoadManager.mState, true);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == VIEW_TYPE_LOADING_ITEM) {
            // Inflated with the parent's context and not attached, since RecyclerView adds the
            // view itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.paging_loading_item, parent, false);
            viewHolder = new LoadingViewHolder(itemView, mPagingAdapterHelper);
        } else {
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }
}
