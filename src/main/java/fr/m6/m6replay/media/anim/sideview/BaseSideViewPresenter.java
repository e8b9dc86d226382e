/*
 * Shared base for presenters that place side views in the player's right and bottom containers.
 * While no host is attached, a view set for a side is held as a weak pending entry, along with any
 * size later passed to show. attach installs these entries into the host's containers and shows
 * the ones that had a size. Subclasses supply hide, getSideViewState and the visible part of show;
 * this class handles listeners, the tracker, view placement and moving a view between sides.
 */
package fr.m6.m6replay.media.anim.sideview;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import fr.m6.m6replay.media.MediaController;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import tracking.SideViewTracker;

import navigation.MediaViewHolder;
import navigation.NavigationTarget;

public abstract class BaseSideViewPresenter implements SideViewPresenter {

    /**
     * The weak reference lets a pending view be collected if nothing else holds it; sizeSet tells
     * attach whether show was requested for it.
     */
    public static final class PendingView{
        public WeakReference<View> viewRef;
        public int size;
        public boolean sizeSet;
    }

    /**
     * Registered listeners
     */
    public CopyOnWriteArraySet<SideViewListener> listeners;

    public MediaViewHolder host;
    /**
     * Navigation target
     */
    public NavigationTarget callbacks;

    public Handler handler;

    /**
     * Views waiting for a host to be attached.
     */
    public HashMap<Side, PendingView> pendingViews;

    public SideViewTracker tracker;

    public BaseSideViewPresenter() {
        this.listeners = new CopyOnWriteArraySet<>();
        // The Handler binds to the constructing thread's Looper, so the presenter must be created
        // on a thread that has one.
        this.handler = new Handler();
        this.pendingViews = new HashMap<>();
    }

    @Override
    public final void addListener(SideViewListener listener) {
        listeners.add(listener);
    }

    @Override
    public final void removeListener(SideViewListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void reset() {
        host = null;
        callbacks = null;
        tracker = null;

        // Pending views are dropped along with the host, so views set before reset are not applied
        // by a later attach.
        pendingViews.clear();
    }

    @Override
    public final void setTracker(SideViewTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void attach(MediaViewHolder host, NavigationTarget callbacks) {
        this.host = host;
        this.callbacks = callbacks;

        for (Side side : Side.values()) {
            PendingView pending = pendingViews.get(side);
            if (pending != null && pending.viewRef.get() != null) {
                setSideView(side, pending.viewRef.get());

                if (pending.sizeSet) {
                    // Only sides for which show was called while detached are shown, using the
                    // size recorded at that time.
                    show(side, pending.size, false);
                }
            }
        }
        // Cleared after the replay so each pending entry is applied at most once.
        pendingViews.clear();
    }

    @Override
    public final void setSideView(Side side, View sideView) {
        ViewGroup container = getContainer(side);
        // Example: if the container already holds view A and sideView is A, the else branch runs.
        // If it holds A and sideView is B, A is removed and B added. A null sideView empties a
        // non-empty container.
        if (container != null && (container.getChildCount() == 0 || container.getChildAt(0) != sideView)) {
            container.removeAllViews();

            if (sideView != null) container.addView(sideView);
        } else { // No container, or the view is already in it: keep it as pending view
            // Detached case: the view is remembered with WRAP_CONTENT size and no requested show
            // until attach.
            PendingView pending = new PendingView();
            pending.viewRef = new WeakReference<>(sideView);
            pending.size = ViewGroup.LayoutParams.WRAP_CONTENT;
            pending.sizeSet = false;
            pendingViews.put(side, pending);
        }
    }

    @Override
    public void show(final Side side, final int matchSize, boolean nowayback) {
        // Attached hosts are left to subclasses. Here a detached show only records the size on an
        // existing pending view, and does nothing if no view was set.
        if (host == null) {
            PendingView pending = getPendingView(side);
            if (pending != null) {
                pending.size = matchSize;
                pending.sizeSet = true;
            }
        }
    }

    @Override
    public final void copyStateFrom(SideViewPresenter presenter) {
        this.tracker = presenter.getTracker();

        this.listeners.clear();
        Collection<SideViewListener> collection = presenter.getListeners();
        this.listeners.addAll(collection);
    }

    @Override
    public final void clearSide(Side side) {
        ViewGroup viewGroup = getContainer(side);
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        } else {
            // When detached, this forgets the pending view so attach will not install it.
            pendingViews.remove(side);
        }
    }

    @Override
    public final View getSideView(Side side) {
        ViewGroup viewGroup = getContainer(side);
        if (viewGroup != null && viewGroup.getChildCount() > 0) return viewGroup.getChildAt(0);
        return null;
    }

    @Override
    public final Collection<SideViewListener> getListeners() {
        return Collections.unmodifiableCollection(listeners);
    }

    @Override
    public final SideViewTracker getTracker() {
        return tracker;
    }

    @Override
    public final void moveSideView(final Side fromSide, final Side toSide, final int size) {
        final ViewGroup fromContainer = getContainer(fromSide);
        // With no installed view to move, a live pending entry is re-keyed to toSide with the new
        // size and keeps its sizeSet flag.
        if (fromContainer == null || fromContainer.getChildCount() <= 0) {
            PendingView pending = getPendingView(fromSide);
            if (pending != null) {
                pendingViews.remove(fromSide);

                pending.size = size;
                pendingViews.put(toSide, pending);
            }
            return;
        }

        View sideView = fromContainer.getChildAt(0);
        SideViewState fromSideState = getSideViewState(fromSide);
        // Visibility must be read before hide changes the state.
        boolean isShowing = fromSideState == SideViewState.SHOWN || fromSideState == SideViewState.SHOWING;

        hide(fromSide, false);
        clearSide(fromSide);
        setSideView(toSide, sideView);
        if (isShowing) {
            // Show the moved view on the target side afterwards
            handler.post(new Runnable() {
                @Override
                public void run() {
                    show(toSide, size, false);
                }
            });
        }
    }

    public final PendingView getPendingView(Side side) {
        if (host == null) {
            PendingView pending = pendingViews.get(side);
            if (pending != null) {
                if (pending.viewRef.get() != null) {
                    return pending;
                }
                pendingViews.remove(side);
            }
        }

        return null;
    }

    /**
     * Return the view holder's container of the requested {@code side}.
     */
    public final ViewGroup getContainer(Side side) {
        // Casts the host to MediaController.PlayerViews. A detached host gives null, which callers
        // treat as the signal to use pending views instead.
        if (host != null) {
            switch (side) {
                case RIGHT:
                    return ((MediaController.PlayerViews)host).rightContainer;

                case BOTTOM:
                    return ((MediaController.PlayerViews)host).bottomContainer;
            }
        }

        return null;
    }

    public final void notifyListeners(Side side, boolean visible) {
        for (SideViewListener listener : listeners) {
            // The copy-on-write set lets iteration continue while listeners change; the contains
            // check skips a listener removed by an earlier callback in the same loop.
            if (listeners.contains(listener)) { // A listener can be removed while we notify
                listener.onSideVisibilityChanged(side, visible);
            }
        }
    }

}
