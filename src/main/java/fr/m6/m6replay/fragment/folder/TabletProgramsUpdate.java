/*
 * Runnable that marks a TabletProgramsFolderFragment's data as loaded and then hands it the whole
 * result Pair through applyPrograms, without unpacking the pair itself.
 */
package fr.m6.m6replay.fragment.folder;

import kotlin.Pair;

public final class TabletProgramsUpdate implements Runnable {
    public final TabletProgramsFolderFragment fragment;
    public final Pair Result;

    public TabletProgramsUpdate(TabletProgramsFolderFragment fragment, Pair pair) {
        this.fragment = fragment;
        this.Result = pair;
    }

    @Override
    public final void run() {
        this.fragment.dataLoaded = true;
        this.fragment.applyPrograms(this.Result);
    }
}
