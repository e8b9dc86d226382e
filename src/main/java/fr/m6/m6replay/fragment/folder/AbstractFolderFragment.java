/*
 * Base for folder pages hosted in a pager. It reads the service and folder from arguments and
 * reacts to pager state codes by loading, caching or showing content. It also relays subscription
 * broadcasts to overridable hooks. The latest state code is kept in mPagerFragmentState and saved
 * with instance state. onActivityCreated replays it, because a code that arrives before the view
 * exists is only stored.
 */
package fr.m6.m6replay.fragment.folder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import fr.m6.m6replay.common.inject.ScopeExt;
import fr.m6.m6replay.fragment.home.BaseStatePagerFragment;
import fr.m6.m6replay.fragment.home.HomeCallbacks;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.folder.Folder;

import toothpick.Toothpick;

public abstract class AbstractFolderFragment extends BaseStatePagerFragment
{
    protected static final String ARG_SERVICE = "ARG_SERVICE";
    protected static final String ARG_FOLDER = "ARG_FOLDER";
    private static final String ARG_PAGER_FRAGMENT_STATE = "ARG_PAGER_FRAGMENT_STATE";

    public Service mService;
    public Folder mFolder;
    public boolean mContentIsLoaded;
    /**
     * Last pager state code received; 0 means none yet, which onActivityCreated treats as nothing
     * to replay.
     */
    public int mPagerFragmentState = 0;

    public static Service getService(Bundle args)
    {
        return args.getParcelable(ARG_SERVICE);
    }

    public static Folder getFolder(Bundle args)
    {
        return args.getParcelable(ARG_FOLDER);
    }

    public static Bundle makeArgs(Service service, Folder folder)
    {
        Bundle args = new Bundle();
        args.putParcelable(ARG_SERVICE, service);
        args.putParcelable(ARG_FOLDER, folder);
        return args;
    }

    public boolean isPagerFragmentStateVisible()
    {
        return mPagerFragmentState == 3;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Injection runs before the arguments are read, so injected members are ready for anything
        // subclasses do after calling super.onCreate.
        Toothpick.inject(this, ScopeExt.getScope(this));

        mService = getService(getArguments());
        mFolder = getFolder(getArguments());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // A code stored while the view was missing takes priority. Only when none arrived is the
        // saved code restored, so a fresh code from the pager overrides a stale saved one.
        if (mPagerFragmentState != 0)
        {
            onPagerFragmentStateChanged(mPagerFragmentState);
        }
        else if (savedInstanceState != null && savedInstanceState.containsKey(ARG_PAGER_FRAGMENT_STATE))
        {
            onPagerFragmentStateChanged(savedInstanceState.getInt(ARG_PAGER_FRAGMENT_STATE));
        }
    }

    @Override
    public void onPagerFragmentStateChanged(int state)
    {
        // Storing the code before the view check lets onActivityCreated replay a code that arrived
        // too early.
        mPagerFragmentState = state;

        if (getView() == null)
        {
            return;
        }

        // States 1, 2 and 3 show the content (3 being the visible page), state 5 hides it
        switch (state)
        {
            case 3:
            {
                // The visible page loads content unless mContentIsLoaded is already true; either
                // way it is then made visible.
                if (!mContentIsLoaded)
                {
                    loadContent();
                }

                showContent();
                break;
            }

            case 1:
            {
                if (!mContentIsLoaded)
                {
                    // A neighbouring page loads by default. When canPreloadContent returns false,
                    // it fills from cache instead, and the real load waits until state 3 arrives
                    // while mContentIsLoaded is still false.
                    if (canPreloadContent())
                    {
                        loadContent();
                    }
                    else
                    {
                        setItemsFromCache();
                    }
                }

                showContent();
                break;
            }

            case 2:
            {
                showContent();
                break;
            }

            case 5:
            {
                // INVISIBLE keeps the view's layout space; a code not listed in this switch, such
                // as 0, leaves visibility unchanged.
                if (getView() != null && getView().getVisibility() != View.INVISIBLE)
                {
                    getView().setVisibility(View.INVISIBLE);
                }
                break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saves the latest code, including 0, so that it can be restored after re-creation.
        outState.putInt(ARG_PAGER_FRAGMENT_STATE, mPagerFragmentState);
    }

    public boolean canPreloadContent()
    {
        return true;
    }

    public final void showContent()
    {
        if (getView() != null && getView().getVisibility() != View.VISIBLE)
        {
            getView().setVisibility(View.VISIBLE);
        }
    }

    public abstract void loadContent();

    public abstract void setItemsFromCache();

    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();

            // Dispatches the two local broadcast actions registered in onStart to their hooks; any
            // other action is ignored.
            switch (action)
            {
                case "ACTION_USER_SUBSCRIPTIONS_CHANGED":
                    onPurchasesChanged();
                    break;

                case "ACTION_SUBSCRIBE_CHANGED":
                    onSubscriptionChanged();
                    break;
            }
        }
    };

    @Override
    public void onStart()
    {
        super.onStart();

        // Registering in onStart and unregistering in onStop limits delivery to the started
        // period, so changes broadcast while the fragment is stopped are not received.
        IntentFilter intentFilter = new IntentFilter("ACTION_SUBSCRIBE_CHANGED");
        intentFilter.addAction("ACTION_USER_SUBSCRIPTIONS_CHANGED");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
    }

    public HomeCallbacks getCallbacks()
    {
        // A parent that implements HomeCallbacks wins over a target that does; the result is null
        // when neither does, and the scroll listeners check for that before use.
        if (getParentFragment() instanceof HomeCallbacks)
        {
            return (HomeCallbacks) getParentFragment();
        }
        else if (getTargetFragment() instanceof HomeCallbacks)
        {
            return (HomeCallbacks) getTargetFragment();
        }

        return null;
    }

    public void onSubscriptionChanged()
    {
        // do nothing
    }

    public void onPurchasesChanged()
    {
        // do nothing
    }
}
