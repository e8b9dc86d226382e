/*
 * Runnable that hands a loaded item list to a HighlightsFolderFragment, marking its data as loaded
 * and giving its adapter a new ArrayList copy of the list.
 */
package fr.m6.m6replay.fragment.folder;

import app.browse.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public final class HighlightsUpdate implements Runnable {
    public final HighlightsFolderFragment fragment;
    public final List items;

    public HighlightsUpdate(HighlightsFolderFragment fragment, List list) {
        this.fragment = fragment;
        this.items = list;
    }

    @Override
    public final void run() {
        // A null list is ignored entirely: dataLoaded is left unchanged and the adapter is not
        // touched.
        if (this.items != null) {
            this.fragment.dataLoaded = true;
            BaseAdapter adapter = this.fragment.adapter;
            if (adapter != null) {
                adapter.setItems(new ArrayList(this.items));
            }
        }
    }
}
