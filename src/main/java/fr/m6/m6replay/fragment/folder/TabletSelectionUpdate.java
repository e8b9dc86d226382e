/*
 * Runnable posted by TabletSelectionFolderFragment when its loader delivers: setLoading(true)
 * marks the data loaded and clears the adapter's loading flag, then setItems puts the pair's first
 * list into the adapter's medias and its second list into its items.
 */
package fr.m6.m6replay.fragment.folder;

import kotlin.Pair;

import java.util.List;

public final class TabletSelectionUpdate implements Runnable {
    public final TabletSelectionFolderFragment fragment;
    public final Pair Result;

    public TabletSelectionUpdate(TabletSelectionFolderFragment fragment, Pair pair) {
        this.fragment = fragment;
        this.Result = pair;
    }

    @Override
    public final void run() {
        this.fragment.setLoading(true);
        this.fragment.setItems((List) this.Result.getFirst(), (List) this.Result.getSecond());
    }
}
