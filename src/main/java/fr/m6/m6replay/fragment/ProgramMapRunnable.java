/*
 * Runnable that takes a finished service map load, stores a copy of it as the owner's media
 * sources and rebuilds the subcategories from it.
 */
package fr.m6.m6replay.fragment;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

public final class ProgramMapRunnable implements Runnable {

    public final ProgramFragment.ServiceMapLoaderCallbacks owner;
    public final Map map;

    public ProgramMapRunnable(ProgramFragment.ServiceMapLoaderCallbacks owner, Map map) {
        this.owner = owner;
        this.map = map;
    }

    @SuppressLint("UseSparseArrays")
    @Override
    public final void run() {
        // A null result leaves both the earlier sources and the subcategories unchanged.
        if (this.map != null) {
            // Copied into a new HashMap, so later changes to the loader's map do not reach the
            // fragment.
            this.owner.fragment.mediaSources = new HashMap<>(this.map);
            this.owner.fragment.buildSubCategories();
        }
    }
}
