package fr.m6.m6replay.fragment;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollToPositionListener implements ViewTreeObserver.OnPreDrawListener {

    public final FolderListDialogFragment fragment;
    public final RecyclerView recyclerView;
    public final int position;
    public final LinearLayoutManager layoutManager;

    public ScrollToPositionListener(FolderListDialogFragment fragment, RecyclerView recyclerView,
                                    int position, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.position = position;
        this.layoutManager = layoutManager;
    }

    @Override
    public final boolean onPreDraw() {
        // Removed first so the adjustment runs exactly once.
        recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
        int offset = 0;
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);

        if (holder != null) {
            View parent = recyclerView;
            View itemView = holder.itemView;
            // Offset is half the list height minus half the item height, minus the top decoration. For
            // example, a 1000 px list and a 200 px item give 400 before Y. A holder not yet laid
            // out leaves the offset at 0.
            offset = parent.getHeight() / 2 - itemView.getHeight() / 2 - layoutManager.getTopDecorationHeight(holder.itemView);
        }

        // Set the pending scroll position and offset, then request a new layout
        layoutManager.scrollToPositionWithOffset(position, offset - recyclerView.getPaddingTop());


        // Returning false skips this frame so the new layout draws instead.
        return false;
    }
}
