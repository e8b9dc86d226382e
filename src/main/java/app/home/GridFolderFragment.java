/*
 * Lists ProgramItem rows in a one-column vertical grid through LiveAdapter. Because isFolderPaged
 * is false, pager state 1 fills the adapter from TvProgramCache via showNoData. State 3 starts a
 * CachedListLoader under id 0 if data is not loaded yet. That loader is destroyed on states 1 and
 * 5 and when the view goes, so a later state 3 starts it afresh.
 */
package app.home;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import androidx.recyclerview.widget.RecyclerView.ItemAnimator;

import app.browse.BaseAdapter;

import app.data.TvProgramCache;

import app.folder.LiveAdapter;

import fr.m6.m6replay.model.folder.LiveFolder;

import androidx.loader.content.Loader;

import androidx.loader.app.LoaderManager;

import app.replay.loader.CachedListLoader;

import app.tv.ProgramItem;

import java.util.List;

/**
 * Fragment used to show folder content.
 */
public class GridFolderFragment
        extends BaseRecyclerFragment<ProgramItem, androidx.recyclerview.widget.RecyclerView.ViewHolder>
        implements LiveAdapter.LiveListener {

    private static final int DEFAULT_PAGE = 0;

    /**
     * Loader results are posted to the main thread and applied only if the adapter still exists at
     * that time; a null result is dropped.
     */
    public LoaderManager.LoaderCallbacks loaderCallbacks =
            new LoaderManager.LoaderCallbacks() {

                @Override
                public Loader onCreateLoader(int id, Bundle loader) {
                    FragmentActivity activity = getActivity();
                    LiveFolder liveFolder = (LiveFolder) getFolderArg(loader);
                    return new CachedListLoader(activity);
                }

                @Override
                public void onLoadFinished(Loader loader, Object o) {
                    List contents = (List) o;
                    if (contents != null) {
                        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                            if (adapter != null) {
                                adapter.setItems(contents);
                            }
                        });
                    }
                }

                @Override
                public void onLoaderReset(Loader loader) {
                    // Nothing to do
                }
            };

    @Override
    public final void loadContent() {
        int loaderId = DEFAULT_PAGE;
        // initLoader reuses a loader already registered under this id instead of creating another,
        // and delivers its existing result if it has one.
        LoaderManager.getInstance(this).initLoader(
                loaderId,
                BaseFolderFragment.createArguments(service, folder),
                loaderCallbacks);
    }

    @Override
    public final BaseAdapter<ProgramItem, androidx.recyclerview.widget.RecyclerView.ViewHolder> createAdapter() {
        return new LiveAdapter(getContext(), service, this);
    }

    @Override
    public final ItemAnimator getPagingState() {
        return null;
    }

    @Override
    public final GridLayoutManager createLayoutManager() {
        // One span, so the base pre-draw sizing gives each item the full available width.
        return new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
    }

    @Override
    public final void onDestroyView() {
        int loaderId = DEFAULT_PAGE;
        // The loader is destroyed before the base class clears the views.
        LoaderManager.getInstance(this).destroyLoader(loaderId);
        super.onDestroyView();
    }

    @Override
    public final void showNoData() {
        final List<ProgramItem> programs = TvProgramCache.getCachedPrograms();

        if (adapter != null) {
            adapter.setItems(programs);
        }
    }

    @Override
    public final void onPagerStateChanged(int state) {
        super.onPagerStateChanged(state);
        if (getView() == null) {
            return;
        }

        // Runs after the base handling; for state 1 that handling includes showNoData when data
        // was not loaded.
        if (state != 1 && state != 5) {
            return;
        }
        int loaderId = DEFAULT_PAGE;
        LoaderManager.getInstance(this)
                .destroyLoader(loaderId);
    }

    @Override
    public final boolean isFolderPaged() {
        return false;
    }
}
