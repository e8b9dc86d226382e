/*
 * Fragment that shows a horizontal list built from a media list and a program list, fed by a
 * single loader and by a cache broadcast. Content comes from a ProgramListLoader under LOADER_ID;
 * when it delivers, the loader is destroyed and a TabletSelectionUpdate is posted to the view,
 * which calls setLoading and setItems. reloadIfNeeded starts a new cycle only when no loader
 * exists, and it is reached from onStart, from the receiver registered between onStart and onStop,
 * and from notifyProgress. The adapter lives from onCreate for the fragment's lifetime, while
 * RecyclerHolder is rebuilt in each onCreateView and cleared in onDestroyView. Adapter clicks come
 * back through the FolderSelectionListener methods, which either forward to HomeListener callbacks
 * or launch deep links built by the injected PremiumUriFactory.
 */
package fr.m6.m6replay.fragment.folder;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountRepository;
import app.authentication.model.AuthenticationStrategy;
import app.callback4.CallbackDispatcher;
import app.data.ContentCache;
import app.deeplink2.PremiumUriFactory;
import app.folder.FolderSelectionAdapter;
import app.folder2.GridSpacingDecoration;
import app.home.BaseFolderFragment;
import app.replay.loader.ProgramListLoader;
import app.util2.TransitionUtils;

import kotlin.Pair;

import fr.m6.m6replay.activity.MainActivity;
import fr.m6.m6replay.deeplink.DeepLinkHandler;
import fr.m6.m6replay.model.folder.SelectionFolder;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.Program;
import fr.evradex.app.R;

import home.HomeListener;

import java.util.List;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

/**
 * Widget my selection used on homepage for tablets.
 */
public class TabletSelectionFolderFragment extends BaseFolderFragment implements FolderSelectionAdapter.FolderSelectionListener {

    /**
     * Only one loader is used; reloadIfNeeded treats the presence of a loader with this id in this
     * fragment's LoaderManager as a load in progress.
     */
    public static final int LOADER_ID = 0;

    /**
     * Set by the member injector together with mDeepLinkCreator and mGigyaManager; onCreateLoader
     * reads its user info each time a new loader is built.
     */
    public AuthenticationStrategy mConnectedAuthStrategy;

    public PremiumUriFactory mDeepLinkCreator;

    /**
     * Created once in onCreate and kept across view recreation; it is attached to each new
     * RecyclerView and receives this fragment as its click listener.
     */
    public FolderSelectionAdapter mAdapter;
    public AccountRepository mGigyaManager;
    /**
     * Non-null only between onCreateView and onDestroyView, which is why the scroll listener and
     * onUserSubscriptionsChanged check it before use.
     */
    public RecyclerHolder mRecyclerHolder;
    /**
     * Registered in onStart and unregistered in onStop, so cache broadcasts reach reloadIfNeeded
     * only while the fragment is started.
     */
    public BroadcastReceiver mReloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reloadIfNeeded();
        }
    };
    /*
     * LOADER
     */
    public LoaderManager.LoaderCallbacks<Pair<List<Media>, List<Program>>> mLoaderCallbacks = new LoaderManager.LoaderCallbacks<Pair<List<Media>, List<Program>>>() {
        @Override
        public Loader<Pair<List<Media>, List<Program>>> onCreateLoader(int id, Bundle args) {
            // The number of items requested comes from an integer resource, so it can vary with
            // the device configuration.
            int programsCount = getResources().getInteger(R.integer.home_selection_medias_count);
            SelectionFolder folder = (SelectionFolder) TabletSelectionFolderFragment.this.folder;
            return new ProgramListLoader(getActivity(), mConnectedAuthStrategy.getUserInfo(), programsCount);
        }

        @Override
        public void onLoadFinished(Loader<Pair<List<Media>, List<Program>>> loader, Pair<List<Media>, List<Program>> data) {
            // Destroying the loader as soon as it delivers makes getLoader(LOADER_ID) return null
            // again, which lets a later reloadIfNeeded start a fresh load.
            LoaderManager.getInstance(TabletSelectionFolderFragment.this).destroyLoader(LOADER_ID);
            // A null result is dropped, so the adapter keeps whatever loading flag and items it
            // already had.
            if (data != null) {
                // Applying the result is deferred to the view's message queue through
                // TabletSelectionUpdate instead of being done inside this callback.
                getView().post(new TabletSelectionUpdate(TabletSelectionFolderFragment.this, data));
            }
        }

        @Override
        public void onLoaderReset(Loader<Pair<List<Media>, List<Program>>> loader) {

        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter takes the injected account repository, so member injection must have run
        // before onCreate.
        mAdapter = new FolderSelectionAdapter(getActivity(), mGigyaManager, service, this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tablet_home_selection_frament, container, false);

        // A new holder is built for every created view, pairing the RecyclerView with a
        // horizontal, non-reversed LinearLayoutManager.
        mRecyclerHolder = new RecyclerHolder();
        mRecyclerHolder.recyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerHolder.layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);

        // Defers work to a CallbackDispatcher bound to this fragment until the RecyclerView has
        // been laid out.
        TransitionUtils.whenLaidOut(mRecyclerHolder.recyclerView, new CallbackDispatcher(TabletSelectionFolderFragment.this, 9));


        mRecyclerHolder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                HomeListener callbacks = getCallbacks();
                if (callbacks != null) {
                    // Falls back to NO_POSITION when the holder is gone and to a left offset of 0
                    // when there is no first child; horizontal scrolling is reported with the
                    // first child's left edge.
                    int firstVisibleItemPosition = mRecyclerHolder != null ? mRecyclerHolder.layoutManager.findFirstVisibleItemPosition() : RecyclerView.NO_POSITION;
                    View firstChildView = mRecyclerHolder != null ? mRecyclerHolder.recyclerView.getChildAt(0) : null;
                    callbacks.onHeaderScrolled(recyclerView, dx, dy, firstVisibleItemPosition,
                            firstChildView != null ? firstChildView.getLeft() : 0);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (mRecyclerHolder != null) {
                    HomeListener callbacks = getCallbacks();
                    if (callbacks != null) {
                        int firstVisibleItemPosition = mRecyclerHolder != null ? mRecyclerHolder.layoutManager.findFirstVisibleItemPosition() : RecyclerView.NO_POSITION;
                        View firstChildView = mRecyclerHolder.recyclerView.getChildAt(0);
                        // Scroll state changes report the first child's top edge instead of its
                        // left edge, again with 0 when there is no child.
                        callbacks.onPageScrolled(recyclerView, newState, firstVisibleItemPosition,
                                firstChildView != null ? firstChildView.getTop() : 0);
                    }
                }
            }
        });

        // The layout manager is set before the decoration, which takes its orientation from that
        // same manager.
        mRecyclerHolder.recyclerView.setLayoutManager(mRecyclerHolder.layoutManager);
        int padding = getResources().getDimensionPixelOffset(R.dimen.home_recycler_view_item_padding);
        mRecyclerHolder.recyclerView.addItemDecoration(new GridSpacingDecoration(mRecyclerHolder.layoutManager.getOrientation(), padding, true, true));
        mRecyclerHolder.recyclerView.setAdapter(mAdapter);

        return view;
    }

    /*
     * LIFECYCLE
     */

    @Override
    public final void onDestroyView() {
        // Destroying the loader before the view is torn down stops any pending onLoadFinished from
        // posting an update to a view that no longer exists.
        LoaderManager.getInstance(this).destroyLoader(LOADER_ID);
        mRecyclerHolder = null;
        super.onDestroyView();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // A reload on start happens only when the cache is stale and not in backoff; otherwise the
        // adapter keeps its current items.
        if (!ContentCache.isInBackoff() && ContentCache.isStale()) {
            reloadIfNeeded();
        }
        // Paired with the unregister in onStop, so the receiver is never registered twice for one
        // start.
        ContentCache.registerCacheReceiver(getActivity(), mReloadReceiver);
    }

    @Override
    public final void onStop() {
        super.onStop();
        ContentCache.unregisterCacheReceiver(getActivity(), mReloadReceiver);
    }

    @Override
    public final void onProgramClicked(Program program) {
        // The page name given to the deep link depends only on whether ContentCache reports the
        // program as subscribed.
        String pageName = ContentCache.isSubscribed(program)
                ? "Ma_Selection_ProgrammeSuivi"
                : "Ma_Selection_ProgrammeRecommande";
        DeepLinkHandler.launch(getContext(), mDeepLinkCreator.clipUri(program.programId, pageName));
    }

    @Override
    public final void onMediaClicked(View view, Program program, Media media) {
        HomeListener callbacks = getCallbacks();
        if (callbacks != null) {
            callbacks.onProgramMediaClick(view, program, media);
        }
    }

    @Override
    public final void onMediaPlayClicked(View view, Program program, Media media) {
        // Playback opens through a deep link built from the program id and the media key, not
        // through the HomeListener callbacks.
        DeepLinkHandler.launch(getContext(), mDeepLinkCreator.programUri(program.programId, media.mediaKey));
    }

    @Override
    public final void onSubscribeChanged() {
        // A subscription change redraws from ContentCache data instead of starting a new load.
        showNoData();
    }

    @Override
    public final void onLoginClicked() {
        HomeListener callbacks = getCallbacks();
        if (callbacks != null) {
            // Login is handled by asking the host callbacks to retry; nothing happens when no
            // callbacks are attached.
            callbacks.onRetry();
        }
    }

    @Override
    public final void onConnectClicked() {
        // The offers URI for the current service is wrapped with a referrer before it is launched.
        DeepLinkHandler.launch(getContext(), mDeepLinkCreator.withReferrer(mDeepLinkCreator.premiumServiceOffersUri(service)));
    }

    @Override
    public final void onMoreClicked() {
        DeepLinkHandler.launch(getContext(), mDeepLinkCreator.premiumSettingsUri());
    }

    @Override
    public final void onUserSubscriptionsChanged() {
        if (mAdapter != null && mRecyclerHolder != null) {
            // Removing the item animator before notifyDataSetChanged makes the full rebind happen
            // without change animations; the animator is not restored afterwards.
            mRecyclerHolder.recyclerView.setItemAnimator(null);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void loadContent() {
        // initLoader reuses an existing loader with LOADER_ID instead of starting a second one;
        // the arguments carry the service and the folder.
        LoaderManager.getInstance(this).initLoader(LOADER_ID, BaseFolderFragment.createArguments(service, folder), mLoaderCallbacks);
    }

    @SuppressLint("SwitchIntDef")
    @Override
    public final void notifyProgress(int progressStatus) {
        super.notifyProgress(progressStatus);

        if (getView() != null) {
            // Only status 3 gets extra handling here; every other status goes to the superclass
            // alone.
            if (progressStatus == 3) {
                // showDegradedMessage(false) is sent only when the host activity is a
                // MainActivity.
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).showDegradedMessage(false);
                }
                // Same staleness rule as onStart: reload when stale and not in backoff, otherwise
                // fill the list from what ContentCache already holds.
                boolean reloadContent = !ContentCache.isInBackoff() && ContentCache.isStale();

                if (reloadContent) {
                    reloadIfNeeded();
                } else {
                    showNoData();
                }
            }
        }
    }

    @Override
    public final void showNoData() {
        // Fills the adapter from ContentCache's clips history and program list, without going
        // through the loader.
        setItems(ContentCache.getClipsHistory(), ContentCache.getPrograms());
    }

    @Override
    public final boolean isFolderPaged() {
        return false;
    }

    public final void reloadIfNeeded() {
        // A loader present under LOADER_ID means a load is still running, since onLoadFinished
        // destroys it; in that case nothing is done.
        Loader loader = LoaderManager.getInstance(TabletSelectionFolderFragment.this).getLoader(LOADER_ID);
        if (loader == null) {
            // Before a new load the adapter is switched to its loading state and emptied, so old
            // items are not shown while loading.
            setLoading(false);
            setItems(null, null);
            // The load itself starts only when isPagerLoaded() is true; otherwise the adapter
            // stays empty with its loading flag set.
            if (isPagerLoaded()) {
                loadContent();
            }
        }
    }

    public final void setItems(List<Media> clipsHistory, List<Program> programsList) {
        if (mAdapter != null) {
            // medias is assigned before setItems, so it is already in place when the program list
            // is applied; both may be null, as reloadIfNeeded passes null to clear them.
            mAdapter.medias = clipsHistory;
            mAdapter.setItems(programsList);
        }
    }

    public final void setLoading(boolean isLoaded) {
        // The adapter's loading flag is always the opposite of dataLoaded: reloadIfNeeded passes
        // false, so adapter.loading becomes true until TabletSelectionUpdate passes true and turns
        // it off.
        dataLoaded = isLoaded;
        if (mAdapter != null) {
            mAdapter.loading = !isLoaded;
        }
    }

    /**
     * Groups the RecyclerView and its layout manager so that both are released together when
     * onDestroyView clears the holder.
     */
    public static final class RecyclerHolder {
        public RecyclerView recyclerView;
        public LinearLayoutManager layoutManager;
    }
}
