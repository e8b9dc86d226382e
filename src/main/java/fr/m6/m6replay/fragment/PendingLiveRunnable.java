/*
 * Applies a loaded map of programs by service to LiveFragment and, when asked, starts the pending
 * live. It drops parking services, stores the rest in the fragment, turns off the list's item
 * animator if a view exists, and refills the adapter in service order. If there is a pending live,
 * its service maps to a TvProgramItem and openPlayer is set, a new PendingLive carrying that
 * program goes to the media router view model. That call is deferred through the animation helper
 * while the fragment is animating.
 */
package fr.m6.m6replay.fragment;

import android.os.Bundle;

import app.browse.LiveAdapter;
import app.browse.ServiceOrderComparator;
import app.tv.ProgramItem;
import app.tv.TvProgramItem;

import fr.m6.m6replay.media.PendingLive;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.live.TvProgram;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class PendingLiveRunnable implements Runnable {
    public final LiveFragment.LiveLoaderCallbacks loaderCallbacks;
    public final Map programs;
    public final boolean openPlayer;

    public PendingLiveRunnable(LiveFragment.LiveLoaderCallbacks loaderCallbacks, Map programs,
                               boolean openPlayer) {
        this.loaderCallbacks = loaderCallbacks;
        this.programs = programs;
        this.openPlayer = openPlayer;
    }

    @Override
    public void run() {
        // Parking services are not listed
        HashMap<Service, ProgramItem> listedPrograms = new HashMap<>();
        // The raw map is cast on use: keys to Service and values to ProgramItem, so any other
        // types fail with ClassCastException.
        for (Service service : (Set<Service>) programs.keySet()) {
            if (Service.templateOf(service) != Service.Template.PARKING) {
                listedPrograms.put(service, (ProgramItem) programs.get(service));
            }
        }
        loaderCallbacks.liveFragment.programsByService = listedPrograms;
        LiveFragment.LiveViews viewHolder2 = loaderCallbacks.liveFragment.viewHolder2;
        if (viewHolder2 != null) {
            // Removing the item animator keeps the full rebind below from animating item changes.
            viewHolder2.recyclerView.setItemAnimator(null);
        }
        // Feed the lists adapter with the new data
        LiveAdapter adapter = loaderCallbacks.liveFragment.adapter;
        // A fresh list copied from the map values is sorted by ServiceOrderComparator, so the
        // map's own order does not matter.
        adapter.lives = new ArrayList<>(loaderCallbacks.liveFragment.programsByService.values());
        Collections.sort(adapter.lives, new ServiceOrderComparator());
        adapter.notifyDataSetChanged();

        if (loaderCallbacks.liveFragment.pendingLive != null) {
            Service pendingService = loaderCallbacks.liveFragment.pendingLive.getService();
            ProgramItem pendingProgramItem = loaderCallbacks.liveFragment.programsByService.get(pendingService);
            // With no TvProgramItem for the service, or openPlayer false, pendingLive is kept and
            // can be acted on by a later load.
            if ((pendingProgramItem instanceof TvProgramItem) && openPlayer) {
                PendingLive currentPendingLive = loaderCallbacks.liveFragment.pendingLive;
                TvProgram program = ((TvProgramItem) pendingProgramItem).program;
                final PendingLive pendingLive = new PendingLive(currentPendingLive.getUri(), currentPendingLive.getOrigin(),
                        currentPendingLive.getService(), program);
                // Cleared both in the field and in the arguments, which are saved with the
                // fragment, so a recreated fragment does not start the same live again.
                loaderCallbacks.liveFragment.pendingLive = null;
                Bundle args = loaderCallbacks.liveFragment.getArguments();
                if (args != null) {
                    args.remove("ARG_PENDING_LIVE");
                }

                // While the fragment is animating, the call is added to its animation helper's
                // pendingActions instead of being made now.
                if (loaderCallbacks.liveFragment.isAnimating()) {
                    AnimatedFragment animatedFragment = loaderCallbacks.liveFragment;
                    Runnable handlePendingLive = new Runnable() {
                        @Override
                        public void run() {
                            loaderCallbacks.liveFragment.mediaRouterViewModel.handlePendingData(pendingLive);
                        }
                    };
                    FragmentAnimationHelper animationQueue = animatedFragment.animationHelper;
                    animationQueue.pendingActions.add(handlePendingLive);
                } else {
                    loaderCallbacks.liveFragment.mediaRouterViewModel.handlePendingData(pendingLive);
                }
            }
        }
    }
}
