/*
 * Shows a paged highlights carousel for a service and advances it one page every 5000 ms.
 * loadContent starts a ServiceProgramsLoader, and its result is posted through mHandler as a
 * TabletHighlightsUpdate. From onActivityCreated, a status stream from the injected
 * BellaVioDataCollector is observed on the main thread and fed to applyState. applyState rebuilds
 * the adapter's items when the pairing state changes and restarts the auto-scroll timer. Dragging
 * the pager pauses the timer and a return to idle restarts it. onDestroyView stops the loader, the
 * subscription and any pending scroll before the views are dropped.
 */
package fr.m6.m6replay.fragment.folder;

import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.folder.HighlightsPagerAdapter;
import fr.m6.m6replay.feature.bellavio.data.model.BellaVioNotReady;
import fr.m6.m6replay.feature.bellavio.data.model.BellaVioState;
import app.deeplink2.PremiumUriFactory;
import app.home.BaseFolderFragment;
import app.replay.loader.ServiceProgramsLoader;
import app.util2.TransitionUtils;

import com.viewpagerindicator.CirclePageIndicator;

import fr.m6.m6replay.feature.bellavio.BellaVioDataCollector;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.Theme;
import fr.m6.m6replay.model.folder.HighlightsFolder;
import fr.evradex.app.R;

import java.util.List;
import java.util.Objects;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

public class TabletHighlightsFolderFragment
        extends BaseFolderFragment
        implements HighlightsPagerAdapter.HighlightsListener {

    public static final int FIRST_PAGE = 0;

    /**
     * Set in onCreateView and cleared in onDestroyView, so a null check on it tells whether a view
     * currently exists.
     */
    public PagerViews mViews;
    public HighlightsPagerAdapter mAdapter;
    public Handler mHandler;
    /**
     * Captured in onSubscribe so onDestroyView can dispose the status subscription. It stays null
     * if the subscription never started.
     */
    public io.reactivex.rxjava3.disposables.Disposable mSubscription;

    public PremiumUriFactory mDeepLinkCreator;

    public BellaVioDataCollector mBellaVioDataCollector;

    /**
     * Callbacks for loader id 0. The args bundle is the one built by
     * BaseFolderFragment.createArguments in loadContent.
     */
    public LoaderManager.LoaderCallbacks mLoaderCallbacks = new LoaderManager.LoaderCallbacks() {
        @Override
        public Loader onCreateLoader(int id, Bundle args) {
            HighlightsFolder argFolder = args.getParcelable("ARG_FOLDER");
            // Loads the programs of the service stored under ARG_SERVICE.
            return new ServiceProgramsLoader(getActivity(),
                    args.<Service>getParcelable("ARG_SERVICE"));
        }

        @Override
        public void onLoadFinished(Loader loader, Object data) {
            List pagers = (List) data;
            // Destroying the finished loader means a later initLoader with id 0 starts a fresh
            // load instead of handing back this cached result.
            LoaderManager.getInstance(TabletHighlightsFolderFragment.this).destroyLoader(0);
            if (pagers != null) {
                // A null result is dropped. Otherwise the update runs on a later turn of the
                // handler's thread rather than inside the loader callback.
                mHandler.post(new TabletHighlightsUpdate(TabletHighlightsFolderFragment.this, pagers));
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {
        }
    };

    /**
     * Moves one page forward and reposts itself after 5000 ms. The modulo wraps the last page back
     * to the first: with 3 pages, position 2 becomes (2+1)%3 = 0. The loop stops, without
     * reposting, once the view is gone or the adapter is empty.
     */
    public Runnable mAutoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (mViews != null && mAdapter.getCount() > 0) {
                mViews.pager.setCurrentItem((mViews.pager.getCurrentItem() + 1) % mAdapter.getCount());
                mHandler.postDelayed(this, 5000);
            }
        }
    };

    @Override
    public final boolean isFolderPaged() {
        return false;
    }

    @Override
    public final Theme getAppTheme() {
        return Service.themeOf(service);
    }

    @Override
    public final void loadContent() {
        LoaderManager.getInstance(this)
                .initLoader(0, BaseFolderFragment.createArguments(service, folder), mLoaderCallbacks);
    }

    @Override
    public final void showNoData() {
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The handle passed to c() is kept so onDestroyView can end the subscription. An error
        // still applies a state, BellaVioNotReady, so the carousel is not left without one.
        mBellaVioDataCollector.getStatusSubject()
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.rxjava3.core.Observer() {

                    @Override
                    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {
                        mSubscription = d;
                    }

                    @Override
                    public void onNext(Object status) {
                        // Each emission is cast to BellaVioState before it is applied.
                        applyState(TabletHighlightsFolderFragment.this, (BellaVioState) status);
                    }

                    @Override
                    public void onError(Throwable e) {
                        applyState(TabletHighlightsFolderFragment.this, BellaVioNotReady.INSTANCE);
                    }

                    @Override
                    public void onComplete() {
                        // No-op
                    }
                });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-argument Handler is bound to the thread running onCreate, which is the main
        // thread. It carries both the posted updates and the auto-scroll timer.
        mHandler = new Handler();
        // The adapter is built once per fragment instance, so it outlives view recreation.
        // mDeepLinkCreator must already be injected here because it is handed to the adapter.
        mAdapter = new HighlightsPagerAdapter(getActivity(), service, this,
                mDeepLinkCreator);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tablet_home_highlights_frament, container, false);
        mViews = new PagerViews();
        mViews.pager = (ViewPager) view.findViewById(R.id.pager);
        mViews.indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        return view;
    }

    @Override
    public final void onDestroyView() {
        // Stops the loader so that no result is posted after the views are gone.
        LoaderManager.getInstance(this).destroyLoader(0);

        if (mSubscription != null) {
            mSubscription.dispose();
        }

        // Drops a pending auto-scroll so it cannot fire against a view being torn down.
        mHandler.removeCallbacks(mAutoScrollRunnable);
        mViews = null;

        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Converts 5 dp to pixels for the gap between pages. For example, at a display density of
        // 2.0 this gives 10 px.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, getResources().getDisplayMetrics());
        mViews.pager.setPageMargin(margin);
        mViews.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Auto-scroll is cancelled while the user drags or the pager settles. It is
                // rescheduled with a full 5-second delay once scrolling returns to idle.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        scheduleAutoScroll();
                        break;

                    case ViewPager.SCROLL_STATE_DRAGGING:
                    case ViewPager.SCROLL_STATE_SETTLING:
                        mHandler.removeCallbacks(mAutoScrollRunnable);
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
        // Passing false keeps the normal drawing order of pages while the adapter's transformer is
        // applied.
        mViews.pager.setPageTransformer(false, mAdapter.pageTransformer);

        TransitionUtils.whenLaidOut(mViews.pager, target -> {
        });
    }

    /**
     * Removing before posting keeps at most one pending auto-scroll. Repeated calls from
     * applyState and idle events therefore reset the countdown instead of stacking extra page
     * turns.
     */
    public final void scheduleAutoScroll() {
        mHandler.removeCallbacks(mAutoScrollRunnable);
        mHandler.postDelayed(mAutoScrollRunnable, 5000);
    }

    /**
     * Static so the stream observer can call it with the fragment. It does nothing when there is
     * no adapter or no view. Items are rebuilt from adapter.sourceItems only when the new state
     * differs by equals, so a repeated identical state just restarts the timer.
     */
    public static void applyState(TabletHighlightsFolderFragment fragment, BellaVioState state) {
        HighlightsPagerAdapter adapter = fragment.mAdapter;
        if (adapter != null && fragment.mViews != null) {
            if (!Objects.equals(adapter.pairingState, state)) {
                adapter.pairingState = state;
                adapter.setItems(adapter.sourceItems);
            }
            fragment.scheduleAutoScroll();
        }
    }

    /**
     * Views of one inflated layout, created in onCreateView and released all together when mViews
     * is cleared.
     */
    public static final class PagerViews {

        public ViewPager pager;
        public CirclePageIndicator indicator;
    }
}
