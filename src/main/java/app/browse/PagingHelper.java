/*
 * Connects a PagingController to the media adapter that hosts the list. The constructor gives the
 * adapter the collector's own item list and registers for session events. New counts are then
 * reported as insertions at the end, and a footer row is inserted while the controller is busy.
 * PagingViewHolder renders that footer for the controller's state and can request the next page.
 */
package app.browse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.paging.Collector;
import app.paging.PageCollector;
import app.session.events.CountObserver;
import app.session.events.PagingController;
import app.session.events.SessionListener;
import fr.evradex.app.R;

import java.util.ArrayList;

public final class PagingHelper<T> implements SessionListener {

    public interface PagingHost<T> {}

    public static class PagingViewHolder<T> extends RecyclerView.ViewHolder implements CountObserver {

        public PagingHelper<T> helper;
        public PagingController<T> pager;

        public TextView messageText;
        public int loadingTextRes;
        public int retryTextRes;

        public PagingViewHolder(View itemView, PagingHelper helper) {
            super(itemView);
            this.helper = helper;
            this.pager = helper.pager;
            messageText = itemView.findViewById(R.id.text);
            loadingTextRes = R.string.paging_loading_text;
            retryTextRes = R.string.paging_retry_action;
        }

        /**
         * State 1 shows the loading text with no click action. State 2 shows the retry text and
         * loads the next page on click. State 0 changes no text and asks for the next page only
         * when retryOnLast is set, as it is when the footer is bound.
         */
        public final void bindState(int state, boolean retryOnLast) {
            switch (state) {
                case 0:
                    // Binding the footer requests the next page
                    if (retryOnLast) {
                        pager.loadNextPage();
                    }
                    break;
                case 1:
                    messageText.setText(loadingTextRes);
                    itemView.setOnClickListener(null);
                    break;
                case 2:
                    messageText.setText(retryTextRes);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pager.loadNextPage();
                        }
                    });
                    break;
            }
        }

        @Override
        public final void onCountChanged(int state) {
            // Passes false so a state change alone does not start a load.
            bindState(state, false);
        }
    }

    public PagingHost<T> host;
    public PagingController<T> pager;

    public PagingHelper(PagingHost<T> host, PagingController<T> pager) {
        this.host = host;
        this.pager = pager;
        // The collector must be a PageCollector and the host a ProgramMediaAdapter, which stores
        // this same list object.
        ArrayList items = ((PageCollector) pager.collector).items;
        ((ProgramMediaAdapter) host).setItems(items);
        this.pager.listeners.add(this);
    }

    @Override
    public final void onStateChanged(int oldState, int state, boolean oldBusy, boolean busy) {
        // The footer goes at index size(), just after the last loaded item.
        if (!oldBusy && busy) {
            Collector<T> collector = pager.collector;
            ((PagingMediaAdapter) host).notifyItemRangeInserted(((PageCollector) collector).size(), 1);
        } else if (oldBusy && !busy) {
            Collector<T> collector = pager.collector;
            ((PagingMediaAdapter) host).notifyItemRangeRemoved(((PageCollector) collector).size(), 1);
        }
    }

    /**
     * The newest count items end the list; e.g. size 30 after 10 arrive inserts positions 20 to
     * 29.
     */
    @Override
    public final void onSessionCountChanged(int count) {
        ((PagingMediaAdapter) host).notifyItemRangeInserted(((PageCollector) pager.collector).size() - count, count);
    }
}
