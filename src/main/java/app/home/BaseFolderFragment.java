/*
 * Abstract base for folder pages: it reads a Service and a Folder from its argument Bundle,
 * receives an integer pager state through notifyProgress, and turns that state into visibility
 * changes plus one call to the subclass's loadContent or showNoData. The state is recorded even
 * before a view exists, is saved with the instance state, and is replayed in onActivityCreated.
 * While the fragment is started, a local broadcast receiver forwards two subscription actions to
 * overridable hooks that do nothing by default.
 */
package app.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obnomex.utils.toothpick.ScopeExt;

import fr.m6.m6replay.fragment.folder.HighlightsFolderFragment;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.folder.Folder;

import home.AbstractScrollFragment;
import home.HomeListener;

import toothpick.Toothpick;

/**
 * Base class for folder content fragments.
 */
public abstract class BaseFolderFragment extends AbstractScrollFragment {

    private static final String ARG_SERVICE = "ARG_SERVICE";

    static final String ARG_FOLDER = "ARG_FOLDER";

    /**
     * Key under which pagerState is saved and restored across recreation.
     */
    public static final String ARG_PAGER_FRAGMENT_STATE = "ARG_PAGER_FRAGMENT_STATE";

    public Service service;

    public Folder folder;

    /**
     * Only read here: while it is false, every arrival of pager state 1 or 3 triggers loading
     * again.
     */
    public boolean dataLoaded;

    public static Folder getFolderArg(Bundle args) {
        return args.getParcelable(ARG_FOLDER);
    }

    public static Service getServiceArg(Bundle args) {
        return args.getParcelable(ARG_SERVICE);
    }

    /**
     * Builds the Bundle that getServiceArg and getFolderArg read back; the grid subclasses also
     * pass it to their loader as loader arguments.
     */
    public static Bundle createArguments(Service service, Folder folder) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_SERVICE, service);
        args.putParcelable(ARG_FOLDER, folder);
        return args;
    }

    /**
     * Zero means no state has arrived yet; onActivityCreated only replays a non-zero value.
     */
    public int pagerState = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs before the arguments are read, in a scope opened for this fragment.
        Toothpick.inject(this, ScopeExt.openFragmentScope(this));

        service = getServiceArg(getArguments());
        folder = getFolderArg(getArguments());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A state held in memory wins over the saved one. For example, notifyProgress(3) arriving
        // before the view exists stores 3 and returns early, and this call replays it now that the
        // view is there.
        if (pagerState != 0) {
            onPagerStateChanged(pagerState);
        } else if (savedInstanceState != null && savedInstanceState.containsKey(ARG_PAGER_FRAGMENT_STATE)) {
            onPagerStateChanged(savedInstanceState.getInt(ARG_PAGER_FRAGMENT_STATE));
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Even 0 is written; restoring it later calls onPagerStateChanged(0), which matches no
        // case.
        outState.putInt(ARG_PAGER_FRAGMENT_STATE, pagerState);
    }

    public BroadcastReceiver mSubscriptionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "ACTION_SUBSCRIBE_CHANGED":
                    onSubscribeChanged();
                    break;

                case "ACTION_USER_SUBSCRIPTIONS_CHANGED":
                    onUserSubscriptionsChanged();
                    break;
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter("ACTION_SUBSCRIBE_CHANGED");
        intentFilter.addAction("ACTION_USER_SUBSCRIPTIONS_CHANGED");
        // Registered in onStart and removed in onStop, so the hooks run only while the fragment is
        // started.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mSubscriptionReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mSubscriptionReceiver);
    }

    public void onSubscribeChanged() {
        // Do nothing by default
    }

    public void onUserSubscriptionsChanged() {
        // Do nothing by default
    }

    /** The pager's state reaches a folder as its progress (the service page's folder pager sends it). */
    @Override
    public void notifyProgress(int state) {
        onPagerStateChanged(state);
    }

    public void onPagerStateChanged(int state) {
        // Updated before the view check, so a state sent too early is kept for a later replay.
        pagerState = state;
        if (getView() == null) {
            return;
        }

        switch (state) {
            case 1:
                // If data is not loaded yet, a paged folder starts loading and any other folder
                // shows the no-data content; the view is shown either way.
                if (!dataLoaded) {
                    if (isFolderPaged()) {
                        loadContent();
                    } else {
                        showNoData();
                    }

                }
                showView();
                break;
            case 2:
                showView();
                break;
            case 5:
                // INVISIBLE keeps the view's layout space.
                if (getView() != null && getView().getVisibility() != View.INVISIBLE) {
                    getView().setVisibility(View.INVISIBLE);
                }
                break;
            case 3:
                // Unlike state 1, this loads whatever isFolderPaged returns.
                if (!dataLoaded) {
                    loadContent();
                }
                showView();
                break;
        }
    }

    public final void showView() {
        if (getView() != null) {
            if (getView().getVisibility() != View.VISIBLE) {
                getView().setVisibility(View.VISIBLE);
            }
        }
    }

    public abstract void loadContent();

    public abstract void showNoData();

    public boolean isFolderPaged() {
        // The grid subclasses override this to return false, so state 1 shows cached data for
        // them.
        return !(this instanceof HighlightsFolderFragment);
    }

    public final boolean isPagerLoaded() {
        return pagerState == 3;
    }

    public final HomeListener getCallbacks() {
        // The parent fragment is tried before the target fragment; the result is null when neither
        // implements HomeListener.
        if (getParentFragment() instanceof HomeListener) {
            return (HomeListener) getParentFragment();
        } else if (getTargetFragment() instanceof HomeListener) {
            return (HomeListener) getTargetFragment();
        } else {
            return null;
        }
    }

}
