/*
 * Runnable that delivers a loaded Pair of two lists to a ProgramsFolderFragment: it marks the data
 * as loaded, then passes the pair's first and second elements to showPrograms; the pair must be
 * non-null.
 */
package fr.m6.m6replay.fragment.folder;

import kotlin.Pair;

import java.util.List;

public final class ProgramsUpdate implements Runnable {
    public final ProgramsFolderFragment fragment;
    public final Pair Result;

    public ProgramsUpdate(ProgramsFolderFragment fragment, Pair pair) {
        this.fragment = fragment;
        this.Result = pair;
    }

    @Override
    public final void run() {
        this.fragment.dataLoaded = true;
        this.fragment.showPrograms((List) this.Result.getFirst(), (List) this.Result.getSecond());
    }
}
