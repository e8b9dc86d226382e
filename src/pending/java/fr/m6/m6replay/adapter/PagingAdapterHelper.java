/*
 * Ties a PageLoadManager's paging list to a RecyclerView adapter. The constructor hands the list's
 * backing items to the adapter and then registers for list changes, which it turns into insert and
 * remove notifications for appended items and for the trailing loading row. LoadingViewHolder
 * drives that row: loading text with no click action, retry text with a click that reloads, and in
 * idle state a load only when asked by a bind. The helper casts its adapter to MediaListAdapter
 * and MediaPageAdapter, so it works only with adapters of those types.
 */
package fr.m6.m6replay.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.m6.m6replay.paging.OnPagingListChangedListener;
import fr.m6.m6replay.paging.PageLoadManager;
import fr.m6.m6replay.paging.PageLoadingStateListener;
import fr.m6.m6replay.paging.model.PagingList;

public class PagingAdapterHelper<T> implements OnPagingListChangedListener {
    /**
     * Carries no methods; the helper reaches the adapter by casting it to concrete adapter
     * classes.
     */
    public interface PagingAdapter<T> {
    }

    public static class LoadingViewHolder<T> extends RecyclerView.ViewHolder implements PageLoadingStateListener {
        public PagingAdapterHelper<T> mPagingAdapterHelper;
        public PageLoadManager<T> mPageLoadManager;
        public TextView textView;
        public int mLoadingTextResId;
        public int mRetryTextResId;

        public LoadingViewHolder(View itemView,
                                 PagingAdapterHelper<T> pagingAdapterHelper,
                                 int textViewId,
                                 int loadingTextResId,
                                 int retryTextResId) {
            super(itemView);

            mPagingAdapterHelper = pagingAdapterHelper;
            mPageLoadManager = pagingAdapterHelper.mPageLoadManager;
            textView = itemView.findViewById(textViewId);

            mLoadingTextResId = loadingTextResId;
            mRetryTextResId = retryTextResId;
        }

        @Override
        public void onPageLoadingStateChanged(int state) {
            updateViewForState(state, false);
        }

        /**
         * needLoad is true from a bind and false from listener callbacks, so an idle notification
         * alone never starts a load; states other than 0, 1 and 2 change nothing.
         */
        public void updateViewForState(int state, boolean needLoad) {
            switch (state) {
                // idle
                case 0: {
                    if (needLoad) {
                        mPageLoadManager.loadNextPage();
                    }
                    break;
                }

                // loading
                case 1: {
                    textView.setText(mLoadingTextResId);
                    // Clearing the click listener keeps a tap during loading from starting a
                    // second request and removes the retry action set in the error state.
                    itemView.setOnClickListener(null);
                    break;
                }

                // error: tapping the item retries
                case 2: {
                    textView.setText(mRetryTextResId);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPageLoadManager.loadNextPage();
                        }
                    });
                    break;
                }
            }
        }
    }

    public PagingAdapter<T> mAdapter;
    public PageLoadManager<T> mPageLoadManager;

    public PagingAdapterHelper(PagingAdapter<T> adapter, PageLoadManager<T> pageLoadManager) {
        mAdapter = adapter;
        mPageLoadManager = pageLoadManager;
        ((MediaListAdapter) mAdapter).setItems(((PagingList) mPageLoadManager.mPagingList).mItems);
        // Registration follows setItems so the adapter already holds the list when the first
        // change arrives.
        mPageLoadManager.mOnPagingListChangedListeners.add(this);
    }

    @Override
    public void onEndOffsetChanged(int previousTotalItemCount, int totalItemCount, boolean previousHasNext, boolean hasNext) {
        // The loading row sits just after the last item, so it is inserted at totalItemCount when
        // more pages appear and removed at previousTotalItemCount when they run out; with 20 items
        // and no next page left, position 20 is removed.
        if (!previousHasNext && hasNext) {
            ((MediaPageAdapter) mAdapter).notifyItemRangeInserted(totalItemCount, 1);
        } else if (previousHasNext && !hasNext) {
            ((MediaPageAdapter) mAdapter).notifyItemRangeRemoved(previousTotalItemCount, 1);
        }
    }

    /**
     * Positions come from the list's current size rather than index: with size 40 after a 20-item
     * page, positions 20 to 39 are reported inserted.
     */
    @Override
    public void onItemRangeInserted(int index, int count) {
        ((MediaPageAdapter) mAdapter).notifyItemRangeInserted(mPageLoadManager.mPagingList.size() - count, count);
    }
}
