/*
 * Shows the user's selection, made of media items and programs, as a single-column list.
 * loadContent starts a ProgramListLoader with the user info and a media count read from resources,
 * and the resulting pair is posted as a SelectionUpdate after the loader is destroyed. showNoData
 * fills the adapter from ContentCache instead. From onStart to onStop, a stale cache that is not
 * in backoff triggers reloadContent, and so does every broadcast received by connectivityReceiver.
 * reloadContent clears the adapter and starts a load only when no loader is running and the pager
 * is loaded. Clicks either go to the host HomeListener or launch deep links built by the injected
 * PremiumUriFactory.
 */
package fr.m6.m6replay.fragment.folder;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountRepository;

import app.folder.FolderSelectionAdapter;

import animation.FolderItemAnimator;

import app.authentication.model.AuthenticationStrategy;

import app.browse.BaseAdapter;

import home.HomeListener;

import app.data.ContentCache;

import app.deeplink2.PremiumUriFactory;

import fr.m6.m6replay.activity.MainActivity;
import fr.m6.m6replay.deeplink.DeepLinkHandler;
import fr.m6.m6replay.model.folder.SelectionFolder;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.Program;
import fr.evradex.app.R;

import app.home.BaseFolderFragment;
import app.home.BaseRecyclerFragment;

import app.replay.loader.ProgramListLoader;

import java.util.List;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import kotlin.Pair;

public class SelectionFolderFragment extends BaseRecyclerFragment<Program, RecyclerView.ViewHolder> implements FolderSelectionAdapter.FolderSelectionListener {

    /**
     * Key of the selection loader; reloadContent treats a loader existing under this id as a load
     * still in progress.
     */
    public static final int LOADER_ID = 0;

    public PremiumUriFactory mDeepLinkCreator;

    /**
     * Read in onCreateLoader for the user info, so it must be injected before the first
     * loadContent.
     */
    public AuthenticationStrategy mConnectedAuthStrategy;

    public AccountRepository mGigyaManager;

    /**
     * Every intent it receives triggers reloadContent; it is registered in onStart and
     * unregistered in onStop, so it only acts while the fragment is started.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reloadContent();
        }
    };

    public LoaderManager.LoaderCallbacks<Pair<List<Media>, List<Program>>> loaderCallbacks = new LoaderManager.LoaderCallbacks<Pair<List<Media>, List<Program>>>() {
        @Override
        public Loader<Pair<List<Media>, List<Program>>> onCreateLoader(int id, Bundle args) {
            // The number of media items to request comes from an integer resource and is passed to
            // the loader as its last argument.
            int selectionSize = getResources().getInteger(R.integer.home_selection_medias_count);
            SelectionFolder selectionFolder = (SelectionFolder) args.getParcelable("ARG_FOLDER");
            return new ProgramListLoader(getActivity(), mConnectedAuthStrategy.getUserInfo(), selectionSize);
        }

        @Override
        public void onLoadFinished(Loader<Pair<List<Media>, List<Program>>> loader, final Pair<List<Media>, List<Program>> data) {
            // The loader is destroyed once it delivers, which lets reloadContent's getLoader check
            // see that no load is running and start a new one.
            LoaderManager.getInstance(SelectionFolderFragment.this).destroyLoader(LOADER_ID);
            // A null result posts nothing and leaves the adapter as it is.
            if (data != null) {
                new android.os.Handler(android.os.Looper.getMainLooper()).post(new SelectionUpdate(SelectionFolderFragment.this, data));
            }
        }

        @Override
        public void onLoaderReset(Loader<Pair<List<Media>, List<Program>>> loader) {
            // empty
        }
    };

    @Override
    public void onMediaPlayClicked(View view, Program program, Media media) {
        HomeListener listener = getCallbacks();
        if (listener != null) {
            listener.onProgramPlayClick(view, program, media);
        }
    }

    @Override
    public void onProgramClicked(Program program) {
        // Chooses one of two tracking labels depending on ContentCache.isSubscribed(program), and
        // passes it with the program id to clipUri.
        String abtest = ContentCache.isSubscribed(program) ? "Ma_Selection_ProgrammeSuivi" : "Ma_Selection_ProgrammeRecommande";

        DeepLinkHandler.launch(getContext(), mDeepLinkCreator.clipUri(program.programId, abtest));
    }

    @Override
    public void onMediaClicked(View view, Program program, Media media) {
        HomeListener listener = getCallbacks();
        if (listener != null) {
            listener.onProgramMediaClick(view, program, media);
        }
    }

    @Override
    public void onConnectClicked() {
        Context context = getContext();
        PremiumUriFactory deepLinkCreator = this.mDeepLinkCreator;
        // Builds the premium offers URI for the current service and wraps it with withReferrer
        // before launching it.
        DeepLinkHandler.launch(context, deepLinkCreator.withReferrer(deepLinkCreator.premiumServiceOffersUri(service)));
    }

    @Override
    public void onMoreClicked() {
        DeepLinkHandler.launch(getContext(), mDeepLinkCreator.premiumSettingsUri());
    }

    @Override
    public void onLoginClicked() {
        // A login click is forwarded as onRetry to the host, and is dropped when there is no
        // listener.
        HomeListener listener = getCallbacks();
        if (listener != null) {
            listener.onRetry();
        }
    }

    @Override
    public void loadContent() {
        Bundle folderBundle = BaseFolderFragment.createArguments(service, folder);
        LoaderManager.getInstance(this).initLoader(LOADER_ID, folderBundle, loaderCallbacks);
    }

    @Override
    public void showNoData() {
        // Fills the list from cached data, with no network load.
        setContent(ContentCache.getClipsHistory(), ContentCache.getPrograms());
    }

    @Override
    public void onSubscribeChanged() {
        // The animator is cleared and a rebind requested only when both adapter and views exist;
        // showNoData runs either way, and its setContent does nothing without an adapter.
        if (adapter != null && views != null) {
            views.recyclerView.setItemAnimator(null);
            adapter.notifyDataSetChanged();
        }
        showNoData();
    }

    @Override
    public BaseAdapter<Program, RecyclerView.ViewHolder> createAdapter() {
        return new FolderSelectionAdapter(getContext(), mGigyaManager, service, this);
    }

    @Override
    public FolderItemAnimator getPagingState() {
        return null;
    }

    @Override
    public GridLayoutManager createLayoutManager() {
        return new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
    }

    @Override
    public boolean isFolderPaged() {
        // Reports this folder as not paged.
        return false;
    }

    @Override
    public void onDestroyView() {
        // The loader is destroyed before super tears the view down, so no result arrives for the
        // old view.
        LoaderManager.getInstance(this).destroyLoader(LOADER_ID);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reload content if cache is stale
        boolean expired = !ContentCache.isInBackoff() && ContentCache.isStale();
        // Backoff suppresses the reload even when the cache is stale.
        if (expired) {
            reloadContent();
        }

        // Registering here, with the matching unregister in onStop, keeps the receiver active only
        // between start and stop.
        ContentCache.registerCacheReceiver(getActivity(), connectivityReceiver);
    }

    @Override
    public void onStop() {
        super.onStop();
        ContentCache.unregisterCacheReceiver(getActivity(), connectivityReceiver);
    }

    /**
     * Stores the flag as given in dataLoaded and its inverse in the adapter. For example,
     * reloadContent's setLoading(false) leaves dataLoaded false and adapter.loading true.
     */
    public void setLoading(boolean loading) {
        dataLoaded = loading;
        if (adapter != null) {
            ((FolderSelectionAdapter) adapter).loading = !loading;
        }
    }

    /**
     * medias is set before setItems so the rebind it triggers already sees the new media list; the
     * null lists that reloadContent passes are stored as they are.
     */
    public void setContent(List<Media> mediaList, List<Program> programList) {
        if (adapter != null) {
            FolderSelectionAdapter selectionAdapter = (FolderSelectionAdapter) adapter;
            selectionAdapter.medias = mediaList;
            selectionAdapter.setItems(programList);
        }
    }

    @SuppressLint("SwitchIntDef")
    @Override
    public void notifyProgress(int state) {
        super.notifyProgress(state);
        if (getView() == null) {
            return;
        }
        // Only state 3 is handled here: it hides the degraded message on MainActivity, then
        // reloads when the cache is stale and not in backoff, or shows the cached data otherwise.
        switch (state) {
            case 3:
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).showDegradedMessage(false);
                }

                if (!ContentCache.isInBackoff() && ContentCache.isStale()) {
                    reloadContent();
                } else {
                    showNoData();
                }
                break;
        }
    }

    /**
     * Does nothing while a loader exists under LOADER_ID. Otherwise it marks the adapter as
     * loading and empties it, then starts a load only if the pager is loaded; if not, the list
     * stays empty until loadContent is called elsewhere.
     */
    public void reloadContent() {
        if (LoaderManager.getInstance(this).getLoader(LOADER_ID) == null) {
            setLoading(false);
            setContent(null, null);
            if (isPagerLoaded()) {
                loadContent();
            }
        }
    }
}
