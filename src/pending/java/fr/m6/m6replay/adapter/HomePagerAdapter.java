/*
 * Supplies one home fragment per service to a pager, choosing the tablet or phone fragment type
 * from the app's device flag and passing the service and fixed display options as arguments.
 */
package fr.m6.m6replay.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import fr.m6.m6replay.fragment.home.BaseHomeServiceFragment;
import fr.m6.m6replay.fragment.home.HomeServiceFragment;
import fr.m6.m6replay.fragment.home.TabletHomeServiceFragment;
import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher;
import fr.m6.m6replay.manager.AppManager;
import fr.m6.m6replay.model.Service;

import java.util.HashMap;
import java.util.Map;

public class HomePagerAdapter extends BasePagerFragmentStateAdapter {
    public final Service[] mServices;
    /**
     * Deep links waiting for a service's page; each is removed as it is handed to a newly created
     * fragment for that service, so it is delivered once. Lookups rely on Service equality and
     * hash code.
     */
    public Map<Service, DeepLinkMatcher.DeepLink> mPendingDeepLinks = new HashMap<>();

    public HomePagerAdapter(FragmentManager pFragmentManager, Service[] pServices) {
        super(pFragmentManager);
        mServices = pServices;
    }

    @Override
    public Fragment createFragment(int position) {
        Service service = mServices[position];
        BaseHomeServiceFragment fragment;
        if (AppManager.SingletonHolder.sInstance.isTablet()) {
            fragment = new TabletHomeServiceFragment();
        } else {
            fragment = new HomeServiceFragment();
        }
        Bundle args = new Bundle();
        args.putParcelable("ARG_SERVICE", service);
        args.putBoolean("ARG_SHOW_NEXT_SERVICE_PREVIEW", false);
        args.putParcelable("ARG_NEXT_SERVICE", null);
        args.putInt("ARG_CUSTOM_BACKGROUND_COLOR", 0);
        fragment.setArguments(args);
        if (mPendingDeepLinks.containsKey(service)) {
            fragment.handleDeepLink(mPendingDeepLinks.remove(service));
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // A null service array gives an empty pager.
        return mServices != null ? mServices.length : 0;
    }

    @Override
    public Fragment getFragment(int position) {
        // The cast checks that the stored fragment is a home fragment and throws
        // ClassCastException for any other type.
        return (BaseHomeServiceFragment) mFragments.get(position);
    }
}
