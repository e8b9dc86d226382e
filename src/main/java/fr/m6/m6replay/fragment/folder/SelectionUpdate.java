/*
 * Runnable that applies a loaded Pair of two lists to a SelectionFolderFragment, calling
 * setLoading(true) and then setContent with the pair's first and second elements; the pair must be
 * non-null.
 */
package fr.m6.m6replay.fragment.folder;

import kotlin.Pair;

import java.util.List;

public final class SelectionUpdate implements Runnable {
    public final SelectionFolderFragment fragment;
    public final Pair Result;

    public SelectionUpdate(SelectionFolderFragment fragment, Pair pair) {
        this.fragment = fragment;
        this.Result = pair;
    }

    @Override
    public final void run() {
        this.fragment.setLoading(true);
        this.fragment.setContent((List) this.Result.getFirst(), (List) this.Result.getSecond());
    }
}
