/*
 * Shows live items in a one-column vertical list inside the folder recycler view, fed either by
 * the EPG cache or by an EpgListLoader. loadContent starts the loader with the bundle from
 * makeArgs(mService, mFolder), and each non-null result is handed to the adapter through a
 * runnable posted on the helper's handler. setItemsFromCache bypasses the loader and reads
 * EpgProvider's cache directly. The loader is destroyed when the view is destroyed or when the
 * pager reports state 1 or 5, so a later loadContent builds a fresh one.
 */
package fr.m6.m6replay.fragment.folder;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;

import fr.m6.m6replay.adapter.AbstractRecyclerViewAdapter;
import fr.m6.m6replay.adapter.folder.HomeLivesAdapter;
import fr.m6.m6replay.animation.SlideItemAnimator;
import fr.m6.m6replay.loader.EpgListLoader;
import fr.m6.m6replay.model.folder.LiveFolder;
import fr.m6.m6replay.model.live.LiveItem;
import fr.m6.m6replay.provider.EpgProvider;

import java.util.List;

/**
 * Live folder: display a recycler view of lives
 */
public class LivesFolderFragment extends AbstractFolderRecyclerViewFragment<LiveItem, HomeLivesAdapter.ViewHolder>
        implements HomeLivesAdapter.Callback {

    /**
     * Id of the epg loader.
     */
    private static final int LOADER_EPG_ID = 0;

    /**
     * Home's epg loader callbacks
     */
    public LoaderManager.LoaderCallbacks<List<LiveItem>> mEpgLoaderCallbacks = new LoaderManager.LoaderCallbacks<List<LiveItem>>() {

        // The bundle is expected to hold the LiveFolder under "ARG_FOLDER"; loadContent supplies
        // it, and a null bundle here would throw.
        @Override
        public Loader<List<LiveItem>> onCreateLoader(int id, Bundle args) {
            return new EpgListLoader(getActivity(), 30000L, (LiveFolder) args.getParcelable("ARG_FOLDER"));
        }

        @Override
        public void onLoadFinished(Loader<List<LiveItem>> loader, final List<LiveItem> list) {
            // A null result is ignored, so the adapter keeps whatever items it already shows.
            if (list != null) {
                mBaseFragmentHelper.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Rechecked inside the runnable because it runs later, when the adapter
                        // may already be gone.
                        if (mAdapter != null) {
                            mAdapter.setItems(list);
                        }
                    }
                });
            }
        }

        @Override
        public void onLoaderReset(Loader<List<LiveItem>> loader) {
            // Nothing to do
        }
    };

    @Override
    public boolean canPreloadContent() {
        return false;
    }

    @Override
    public GridLayoutManager createLayoutManager() {
        // One span, vertical and not reversed, so each row holds exactly one live item.
        return new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
    }

    @Override
    public AbstractRecyclerViewAdapter<LiveItem, HomeLivesAdapter.ViewHolder> createAdapter() {
        return new HomeLivesAdapter(getContext(), mService, this);
    }

    @Override
    public SlideItemAnimator getItemAnimator() {
        return null;
    }

    @Override
    public void loadContent() {
        // initLoader reuses an existing loader with this id, so repeated calls keep a single
        // loader and reuse its last result instead of starting over.
        LoaderManager.getInstance(this).initLoader(LOADER_EPG_ID, makeArgs(mService, mFolder), mEpgLoaderCallbacks);
    }

    @Override
    public void setItemsFromCache() {
        // Unlike the loader path, the cached list is passed on without a null check.
        List<LiveItem> epgListFromCache = EpgProvider.getEpgListFromCache();
        if (mAdapter != null) {
            mAdapter.setItems(epgListFromCache);
        }
    }

    @Override
    public void onDestroyView() {
        // Destroyed before super so the loader stops delivering results once the view is torn
        // down.
        LoaderManager.getInstance(this).destroyLoader(LOADER_EPG_ID);
        super.onDestroyView();
    }

    @Override
    public void onPagerFragmentStateChanged(int fragmentState) {
        super.onPagerFragmentStateChanged(fragmentState);
        // Only acts while a view exists; states 1 and 5 drop the loader and leave other states
        // untouched.
        if (getView() != null) {
            switch (fragmentState) {
                case 1:
                case 5:
                    LoaderManager.getInstance(this).destroyLoader(LOADER_EPG_ID);
                    break;
                default:
                    // Do nothing
            }
        }
    }
}
