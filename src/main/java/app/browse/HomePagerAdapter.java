/*
 * Creates one home fragment per service, choosing the tablet or phone variant, and routes deep
 * links to them. applyDeepLink hands a link straight to an existing fragment, or parks it in
 * pendingDeepLinks under its service. createFragment later gives the parked link to the new
 * fragment and removes it, so each parked link is delivered once.
 */
package app.browse;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.policy.DeviceInfo;
import fr.m6.m6replay.adapter.BasePagerFragmentStateAdapter;
import fr.m6.m6replay.fragment.home.BaseHomeFragment2;
import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher;
import fr.m6.m6replay.model.Service;
import home.HomeServiceFragment;
import home.TabletServiceFragment;

import java.util.HashMap;

/**
 * Pager adapter creating a home fragment for each service and passing deep links to it.
 */
public final class HomePagerAdapter extends BasePagerAdapter {

    public final Service[] services;
    public HashMap<Service, DeepLinkMatcher.DeepLink> pendingDeepLinks = new HashMap<>();

    public HomePagerAdapter(FragmentManager fm, Service[] services) {
        super(fm);
        this.services = services;
    }

    @Override
    public Fragment createFragment(int position) {
        Service service = services[position];
        DeviceInfo deviceInfo = DeviceInfo.DefaultHolder.DEFAULT;
        // The variant is chosen from the shared DeviceInfo instance; both variants are
        // BaseHomeFragment2.
        BaseHomeFragment2 homeFragment = deviceInfo.isTablet() ? new TabletServiceFragment() : new HomeServiceFragment();
        BaseHomeFragment2 homeFragment2 = homeFragment;
        Bundle args = new Bundle();
        args.putParcelable("ARG_SERVICE", service);
        args.putBoolean("ARG_SHOW_NEXT_SERVICE_PREVIEW", false);
        args.putParcelable("ARG_NEXT_SERVICE", null);
        args.putInt("ARG_CUSTOM_BACKGROUND_COLOR", 0);
        homeFragment2.setArguments(args);
        if (pendingDeepLinks.containsKey(service)) {
            homeFragment2.onDeepLink(pendingDeepLinks.remove(service));
        }
        return homeFragment2;
    }

    public void applyDeepLink(DeepLinkMatcher.DeepLink deepLink) {
        // The service is found by its serviceCodeUrl slug and matched by reference; when none
        // matches, position 0 is used.
        Service deepLinkService = Service.findBySlug(deepLink.getParam("serviceCodeUrl"));
        int position = -1;
        for (int i = 0; i < services.length; i++) {
            if (services[i] == deepLinkService) {
                position = i;
                break;
            }
        }
        BaseHomeFragment2 fragment = (BaseHomeFragment2) super.getFragment(position >= 0 ? position : 0);
        // A parked link is keyed by the matched service, else the first service, else the
        // looked-up service when the array is empty.
        if (fragment != null) {
            fragment.onDeepLink(deepLink);
        } else {
            // Kept until the fragment of the service is created
            pendingDeepLinks.put(position >= 0 ? services[position] : services.length > 0 ? services[0] : deepLinkService, deepLink);
        }
    }

    @Override
    public int getCount() {
        return services != null ? services.length : 0;
    }

    @Override
    public Fragment getFragment(int position) {
        return (BaseHomeFragment2) super.getFragment(position);
    }
}
