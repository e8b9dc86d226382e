/*
 * Auto-refreshing loader that returns EpgProvider's map itself, not a copy, and marks in
 * mFirstLoad whether the current load is the first.
 */
package fr.m6.m6replay.loader;

import android.content.Context;

import com.sollevia.common.loader.AutoRefreshLoader;

import fr.m6.m6replay.provider.EpgProvider;

public class EpgMapLoader extends AutoRefreshLoader {
    /**
     * Null before any load, true after the first load, false after later ones.
     */
    public Boolean mFirstLoad = null;

    public EpgMapLoader(Context context, long refreshTimeMillis) {
        super(context, refreshTimeMillis);
    }

    @Override
    public Object loadInBackground() {
        // Record whether this is the first load
        if (mFirstLoad == null) {
            mFirstLoad = true;
        } else {
            mFirstLoad = false;
        }

        return EpgProvider.getEpgMap();
    }
}
