/*
 * Shows a folder's programs in a two-column grid. loadContent starts a FolderPageLoader for the
 * service and ProgramsFolder; the pair of program lists it returns is posted to the main looper as
 * a ProgramsUpdate, and the loader is then destroyed. showNoData instead reads the pair cached in
 * FolderCache, keyed by service code and folder id, and hands both lists to showPrograms. The
 * recycler view's item animator is switched off before data or footer changes (showPrograms,
 * progress state 1) and set back in onListChanged. onCreate injects mGigyaManager through a
 * fragment scope, and refreshAccountBanner shows the player placeholder only once the view is laid
 * out, the pager is loaded and the controller is ready.
 */
package fr.m6.m6replay.fragment.folder;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountRepository;

import app.folder.FolderProgramsAdapter;
import app.folder.ProgramListAdapter;

import animation.FolderItemAnimator;

import app.browse.BaseAdapter;
import app.browse.ItemWrapper;

import home.HomeListener;

import com.obnomex.utils.toothpick.ScopeExt;

import app.data.FolderCache;

import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.folder.ProgramsFolder;
import fr.m6.m6replay.model.replay.Program;

import app.home.BaseFolderFragment;
import app.home.BaseRecyclerFragment;

import app.replay.loader.FolderPageLoader;

import app.folder2.ParallaxHelper;

import app.presentation.Placeholder;
import app.presentation.PlayerHolder;

import connect.PlaceholderController;

import java.util.List;

import toothpick.Toothpick;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import kotlin.Pair;

public class ProgramsFolderFragment extends BaseRecyclerFragment<Program, RecyclerView.ViewHolder> implements ProgramListAdapter.ProgramListener<Program> {
    /**
     * Key of the folder loader in this fragment's LoaderManager, shared by loadContent,
     * onLoadFinished and onDestroyView.
     */
    public static final int LOADER_ID = 0;

    public AccountRepository mGigyaManager;

    /**
     * Created again in each onCreateView and returned by getPagingState; it stays null until the
     * first view exists.
     */
    public FolderItemAnimator itemAnimator;

    public LoaderManager.LoaderCallbacks<Pair<List<Program>, List<Program>>> loaderCallbacks = new LoaderManager.LoaderCallbacks<Pair<List<Program>, List<Program>>>() {
        @Override
        public Loader<Pair<List<Program>, List<Program>>> onCreateLoader(int id, final Bundle args) {
            // args is the Bundle built in loadContent, so the service and folder are the
            // fragment's own.
            return new FolderPageLoader(getActivity(), (Service) args.getParcelable("ARG_SERVICE"), (ProgramsFolder) args.getParcelable("ARG_FOLDER"));
        }

        @Override
        public void onLoadFinished(Loader<Pair<List<Program>, List<Program>>> loader, final Pair<List<Program>, List<Program>> data) {
            // Destroying the loader after delivery means a later loadContent starts a new load
            // rather than getting this cached result again.
            LoaderManager.getInstance(ProgramsFolderFragment.this).destroyLoader(LOADER_ID);
            // A null result posts nothing, so the adapter keeps whatever it already shows.
            if (data != null) {
                new android.os.Handler(android.os.Looper.getMainLooper()).post(new ProgramsUpdate(ProgramsFolderFragment.this, data));
            }
        }

        @Override
        public void onLoaderReset(Loader<Pair<List<Program>, List<Program>>> loader) {
            // empty
        }
    };

    @Override
    public void onItemClick(View view, Program program) {
        // getCallbacks can return null, in which case the click is dropped.
        HomeListener listener = getCallbacks();
        if (listener != null) {
            listener.onProgramInfoClick(view, program);
        }
    }

    @Override
    public void loadContent() {
        Bundle folderBundle = BaseFolderFragment.createArguments(service, folder);
        LoaderManager.getInstance(this).initLoader(LOADER_ID, folderBundle, loaderCallbacks);
    }

    @Override
    public void showNoData() {
        // On a cache miss, dataPair is null and both lists go to showPrograms as null.
        Pair<List<Program>, List<Program>> dataPair = FolderCache.getFolderPrograms(Service.codeOf(service), folder.getFolderId());
        List<Program> freeList = dataPair != null ? dataPair.getFirst() : null;
        List<Program> paidList = dataPair != null ? dataPair.getSecond() : null;
        showPrograms(freeList, paidList);
    }

    @Override
    public BaseAdapter<Program, RecyclerView.ViewHolder> createAdapter() {
        return new FolderProgramsAdapter(getContext(), service, this);
    }

    @Override
    public void onAdapterReady() {
        // Runs only after layout has given the recycler view a width; before that, the width is 0
        // and the footer would be sized to 0.
        if (getRecyclerView() != null && getRecyclerView().getWidth() > 0) {
            ProgramListAdapter listAdapter = (ProgramListAdapter) ProgramsFolderFragment.this.adapter;
            int width = getRecyclerView().getWidth();
            ItemWrapper footerDimensions = listAdapter.footerHelper;
            // The height is read and written back unchanged, so only the width moves. For example,
            // a 1080-wide recycler view sets itemWidth to 1080 and keeps itemHeight as it was.
            int height = footerDimensions.itemHeight;
            footerDimensions.itemWidth = width;
            footerDimensions.itemHeight = height;
            // Rebinds the footer helper's adapter so the new size takes effect.
            footerDimensions.adapter.notifyDataSetChanged();
            refreshAccountBanner();
        }
    }

    public void refreshAccountBanner() {
        // All three conditions are needed: the view exists, it has been measured with a non-zero
        // width, and the pager is loaded.
        if (getView() != null && getView().getWidth() != 0 && isPagerLoaded()) {
            PlaceholderController state = PlayerHolder.INSTANCE.resolveController();

            // Nothing is shown when no controller resolves or its placeholder is not ready yet.
            if (state != null && state.isPlaceholderReady()) {
                getContext();
                mGigyaManager.getAccount();
                Placeholder placeholder = state.getPlaceholder();
                FrameLayout view = (FrameLayout) getView();
                new Point(getView().getWidth(), -2);
                placeholder.show();
            }
        }
    }

    @Override
    public void onListChanged() {
        if (getRecyclerView() != null) {
            // Sets the animator back after showPrograms or progress state 1 cleared it.
            getRecyclerView().setItemAnimator(itemAnimator);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens a Toothpick scope tied to this fragment and injects into it, so mGigyaManager is
        // set from onCreate onward.
        Toothpick.inject(this, ScopeExt.openFragmentScope(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // A new animator for each new view, so none carries over from a destroyed one.
        itemAnimator = new FolderItemAnimator();
        getRecyclerView().addOnScrollListener(new ParallaxHelper.ItemVisibilityScrollListener());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The loader is destroyed before super tears the view down, so no result is delivered for
        // a view that no longer exists.
        LoaderManager.getInstance(this).destroyLoader(LOADER_ID);
        super.onDestroyView();
    }

    /**
     * The animator is removed before the adapter gets new lists, so the swap happens without item
     * animations. When the adapter is null, both lists are dropped.
     */
    public void showPrograms(List<Program> freeList, List<Program> paidList) {
        if (getRecyclerView() != null) {
            getRecyclerView().setItemAnimator(null);
        }
        if (adapter != null) {
            ((FolderProgramsAdapter) adapter).setFolder((ProgramsFolder) folder, freeList, paidList);
        }
    }

    @SuppressLint("SwitchIntDef")
    @Override
    public void notifyProgress(int state) {
        // Super is always notified; the switch below runs only while a view exists.
        super.notifyProgress(state);
        if (getView() == null) {
            return;
        }
        switch (state) {
            // State 1 turns off item animations and refreshes the adapter's footer.
            case 1:
                if (adapter != null) {
                    if (getRecyclerView() != null) {
                        getRecyclerView().setItemAnimator(null);
                    }
                    ((ProgramListAdapter) adapter).updateFooter();
                }
                break;
            // State 3 tries to show the account banner again; any other state only reaches super.
            case 3:
                refreshAccountBanner();
                break;
        }
    }

    @Override
    public FolderItemAnimator getPagingState() {
        return itemAnimator;
    }

    @Override
    public GridLayoutManager createLayoutManager() {
        // Two columns, laid out vertically.
        return new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
    }
}
