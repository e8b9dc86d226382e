package fr.m6.m6replay.fragment.folder;

import app.folder.HighlightsPagerAdapter;

import java.util.List;

public final class TabletHighlightsUpdate implements Runnable {
    public final TabletHighlightsFolderFragment fragment;
    public final List items;

    public TabletHighlightsUpdate(TabletHighlightsFolderFragment fragment, List list) {
        this.fragment = fragment;
        this.items = list;
    }

    @Override
    public final void run() {
        this.fragment.dataLoaded = true;
        HighlightsPagerAdapter pagerAdapter = this.fragment.mAdapter;
        // Items are applied only while both the pager adapter and the view holder exist.
        // dataLoaded is set even when they are skipped.
        if (pagerAdapter != null && this.fragment.mViews != null) {
            pagerAdapter.setItems(this.items);
            this.fragment.scheduleAutoScroll();
        }
    }
}
