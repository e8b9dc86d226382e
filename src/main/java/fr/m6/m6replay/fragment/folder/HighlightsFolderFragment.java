/*
 * Shows a one-column list of items for the current service and keeps how they are shown in step
 * with a BellaVio state stream. loadContent builds a Bundle from the service and folder and starts
 * a ServiceProgramsLoader through LoaderManager under LOADER_ID. When results arrive, the loader
 * is destroyed and a HighlightsUpdate carrying the items is posted to the main looper. Separately,
 * onActivityCreated subscribes to the collector's status subject, and every state goes through
 * applyFilter, which rebinds the adapter only when the state differs. onDestroyView tears down
 * both the loader and the subscription; the two injected fields must be set before createAdapter
 * and onActivityCreated read them.
 */
package fr.m6.m6replay.fragment.folder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.folder.HighlightsAdapter;

import animation.FolderItemAnimator;

import fr.m6.m6replay.feature.bellavio.data.model.BellaVioNotReady;
import fr.m6.m6replay.feature.bellavio.data.model.BellaVioState;

import app.browse.BaseAdapter;

import app.deeplink2.PremiumUriFactory;

import fr.m6.m6replay.feature.bellavio.BellaVioDataCollector;
import fr.m6.m6replay.model.Item;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.folder.HighlightsFolder;

import app.home.BaseFolderFragment;
import app.home.BaseRecyclerFragment;

import app.replay.loader.ServiceProgramsLoader;

import app.folder2.ParallaxHelper;

import java.util.List;
import java.util.Objects;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public class HighlightsFolderFragment extends BaseRecyclerFragment<Item, RecyclerView.ViewHolder> implements HighlightsAdapter.HighlightListener {

    /**
     * Key of the one loader this fragment runs in its own LoaderManager; initLoader and both
     * destroyLoader calls must use the same value.
     */
    public static final int LOADER_ID = 0;

    /**
     * Handle on the BellaVio status subscription, stored in onSubscribe; it stays null until
     * onActivityCreated subscribes, so onDestroyView checks it before disposing.
     */
    public io.reactivex.rxjava3.disposables.Disposable disposable;

    public BellaVioDataCollector mBellaVioDataCollector;

    public PremiumUriFactory mDeepLinkCreator;

    /**
     * Receives the Bundle that loadContent passes to initLoader, creates the loader from it and
     * forwards the result.
     */
    public LoaderManager.LoaderCallbacks<List<Item>> loaderCallbacks = new LoaderManager.LoaderCallbacks<List<Item>>() {
        @Override
        public Loader<List<Item>> onCreateLoader(int id, Bundle args) {
            Service service = (Service) args.getParcelable("ARG_SERVICE");
            HighlightsFolder highlightsFolder = (HighlightsFolder) args.getParcelable("ARG_FOLDER");
            // The raw Loader cast lets ServiceProgramsLoader be returned as Loader<List<Item>>
            // whatever type argument it declares; nothing is checked at run time.
            return (Loader) new ServiceProgramsLoader(getActivity(), service);
        }

        @Override
        public void onLoadFinished(Loader<List<Item>> loader, List<Item> items) {
            // The loader is destroyed right after its first delivery, so the next initLoader with
            // LOADER_ID starts a new load instead of handing back this cached result.
            HighlightsFolderFragment.this.destroyLoader(LOADER_ID);

            // The update runs in a later main-looper message, after this callback and the loader
            // teardown have returned, rather than inside them.
            new android.os.Handler(android.os.Looper.getMainLooper()).post(new HighlightsUpdate(HighlightsFolderFragment.this, items));
        }

        @Override
        public void onLoaderReset(Loader<List<Item>> loader) {
        }
    };

    @Override
    public void loadContent() {
        Bundle folderBundle = BaseFolderFragment.createArguments(service, folder);
        LoaderManager.getInstance(this).initLoader(LOADER_ID, folderBundle, loaderCallbacks);
    }

    @Override
    public void showNoData() {
    }

    @Override
    public BaseAdapter<Item, RecyclerView.ViewHolder> createAdapter() {
        // The fragment passes itself as the HighlightListener, together with the injected
        // deep-link factory.
        return new HighlightsAdapter(getContext(), service, this, mDeepLinkCreator);
    }

    @Override
    public FolderItemAnimator getPagingState() {
        // Returns null, so this folder has no paging item animator.
        return null;
    }

    @Override
    public GridLayoutManager createLayoutManager() {
        // A span count of 1 with vertical orientation makes the grid behave as a single-column
        // list.
        return new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each emitted state reapplies the filter. An error falls back to BellaVioNotReady.INSTANCE,
        // and completion keeps the last state applied.
        mBellaVioDataCollector.getStatusSubject()
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new io.reactivex.rxjava3.core.Observer<BellaVioState>() {
                // The handle is kept so onDestroyView can cancel the subscription; because of
                // observeOn, applyFilter always runs on the main thread.
                @Override
                public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
                    HighlightsFolderFragment.this.disposable = disposable;
                }

                @Override
                public void onNext(BellaVioState bellaVioState) {
                    applyFilter(HighlightsFolderFragment.this, bellaVioState);
                }

                @Override
                public void onError(Throwable e) {
                    applyFilter(HighlightsFolderFragment.this, BellaVioNotReady.INSTANCE);
                }

                @Override
                public void onComplete() {
                    // ignored
                }
            });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // getRecyclerView is used only after super.onCreateView has returned, since this code
        // expects that call to have set up the recycler view.
        getRecyclerView().addOnScrollListener(new ParallaxHelper.ItemVisibilityScrollListener());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The loader is destroyed and the subscription disposed before super tears the view down,
        // so no further load result or state is applied to it.
        LoaderManager.getInstance(this).destroyLoader(LOADER_ID);
        if (this.disposable != null) {
            this.disposable.dispose();
        }
        super.onDestroyView();
    }

    /**
     * Does nothing while the adapter is null, and also when the new state equals the stored one
     * (Objects.equals treats two nulls as equal). Otherwise it stores the state on the
     * HighlightsAdapter and hands the adapter its own current items so they are bound again under
     * the new state. For example, receiving BellaVioNotReady.INSTANCE twice rebinds only on the
     * first call.
     */
    public static void applyFilter(HighlightsFolderFragment fragment, BellaVioState bellaVioState) {
        //noinspection unchecked
        BaseAdapter<Item, RecyclerView.ViewHolder> baseAdapter = fragment.adapter;
        if (baseAdapter != null) {
            HighlightsAdapter adapter = (HighlightsAdapter) baseAdapter;
            if (!Objects.equals(adapter.bellaVioState, bellaVioState)) {
                adapter.bellaVioState = bellaVioState;
                adapter.setItems(adapter.items);
            }
        }
    }
}
