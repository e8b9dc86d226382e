package fr.m6.m6replay.fragment.folder;

import coreutil.Pair2;

public final class TabletProgramsUpdate implements Runnable {
    public final TabletProgramsFolderFragment fragment;
    public final Pair2 Result;

    public TabletProgramsUpdate(TabletProgramsFolderFragment fragment, Pair2 pair) {
        this.fragment = fragment;
        this.Result = pair;
    }

    @Override
    public final void run() {
        // dataLoaded is already true when applyPrograms runs. The pair is passed on whole.
        this.fragment.dataLoaded = true;
        this.fragment.applyPrograms(this.Result);
    }
}
