/*
 * Auto-refreshing loader that returns the EPG map's values copied into a new list on every load,
 * and tracks in mFirstLoad whether that load was the first.
 */
package fr.m6.m6replay.loader;

import android.content.Context;

import com.sollevia.common.loader.AutoRefreshLoader;

import fr.m6.m6replay.model.folder.LiveFolder;
import fr.m6.m6replay.provider.EpgProvider;

import java.util.ArrayList;

public class EpgListLoader extends AutoRefreshLoader {
    /**
     * Stays null until the first load, then is true for that load and false for each later one.
     */
    public Boolean mFirstLoad = null;

    public EpgListLoader(Context context, long refreshTimeMillis, LiveFolder folder) {
        super(context, refreshTimeMillis);
        reset();
    }

    @Override
    public Object loadInBackground() {
        // Record whether this is the first load
        if (mFirstLoad == null) {
            mFirstLoad = true;
        } else {
            mFirstLoad = false;
        }

        return new ArrayList<>(EpgProvider.getEpgMap().values());
    }
}
