/*
 * Manages the right and bottom side views of a media player and the listeners told when one of
 * them shows or hides. Until init supplies the player views, side view calls are recorded per side
 * as pending states holding a weak reference to the view, a size and a visibility flag. Init
 * replays those states onto the real containers and clears them, and reset returns the presenter
 * to this recording mode. Subclasses supply hideSideView.
 */
package fr.m6.m6replay.media.anim.sideview;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import fr.m6.m6replay.media.MediaPlayerController;
import fr.m6.m6replay.media.MediaPlayerImpl;
import fr.m6.m6replay.media.MediaPlayerViews;
import fr.m6.m6replay.media.control.ControlViews;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Base {@link SideViewPresenter} handling  {@link SideViewListener}.
 * <p/>
 * Use method {@link #notifySideViewListeners(Side, boolean)} to notify
 * of side view visibility changes.
 *
 * @see #getSideViewGroup(Side)
 * @see #getSideViewListeners()
 * @see #notifySideViewListeners(Side, boolean)
 */
public abstract class AbstractSideViewPresenter implements SideViewPresenter {

    /**
     * Request remembered for one side while no player views exist; the weak reference lets an
     * otherwise unreferenced view be collected, after which its state is dropped.
     */
    public static class PendingSideViewState {
        public WeakReference<View> view;
        public boolean visible;
        public int size;
    }

    /**
     * Copy-on-write, so listeners may add or remove themselves while notifySideViewListeners
     * iterates over them.
     */
    public CopyOnWriteArraySet<SideViewListener> mSideViewListeners;
    /**
     * Created on the constructing thread, so posted work runs on that thread's looper;
     * moveSideView uses it to defer showing.
     */
    public Handler mHandler;
    public MediaPlayerViews mMediaPlayerViews;
    public MediaPlayerController mMediaPlayerController;
    public ControlViews mControlViews;
    /**
     * At most one pending state per side; later requests for the same side overwrite it.
     */
    public HashMap<Side, PendingSideViewState> mPendingSideViewStates;

    public AbstractSideViewPresenter() {
        mSideViewListeners = new CopyOnWriteArraySet<>();
        mHandler = new Handler();
        mPendingSideViewStates = new HashMap<>();
    }

    @Override
    public void init(MediaPlayerViews mediaPlayerViews, MediaPlayerController mediaPlayerController) {
        mMediaPlayerViews = mediaPlayerViews;
        mMediaPlayerController = mediaPlayerController;

        // Each recorded view is reattached, then shown without animation only if showSideView had
        // marked it visible; states whose view was collected are skipped.
        for (Side side : Side.values()) {
            PendingSideViewState state = mPendingSideViewStates.get(side);
            if (state != null && state.view.get() != null) {
                setSideView(side, state.view.get());
                if (state.visible) {
                    showSideView(side, state.size, false);
                }
            }
        }
        // Safe to clear here, as pending states are only read while no player views are set.
        mPendingSideViewStates.clear();
    }

    /**
     * Notifies listeners that the side view has appeared or disappeared.
     *
     * @param side    Side view which has moved
     * @param visible Visibility of the moved side view
     *
     */
    public void notifySideViewListeners(Side side, boolean visible) {
        for (SideViewListener listener : mSideViewListeners) {
            // Check if the listener is still registered (may be removed during previous
            // notification).
            if (mSideViewListeners.contains(listener)) {
                listener.onSideViewVisibilityChanged(side, visible);
            }
        }
    }

    /**
     * Returns side view group.
     *
     * @param side Side of the side view group
     *
     */
    public ViewGroup getSideViewGroup(Side side) {
        if (mMediaPlayerViews != null) {
            // The views must be a MediaPlayerImpl.ViewHolder, whose container fields are read
            // directly; any other implementation makes this cast throw ClassCastException.
            MediaPlayerImpl.ViewHolder viewHolder = (MediaPlayerImpl.ViewHolder) mMediaPlayerViews;
            switch (side) {
                case RIGHT:
                    return viewHolder.rightSideViewGroup;
                case BOTTOM:
                    return viewHolder.bottomSideViewGroup;
            }
        }

        // Null before init or after reset, which the other methods take as the signal to use
        // pending states.
        return null;
    }

    /**
     * Returns a live pending state only while no player views are set; as a side effect it prunes
     * a state whose view was collected, so later lookups for that side return null at once.
     */
    public final PendingSideViewState getPendingSideViewState(Side side) {
        if (mMediaPlayerViews == null) {
            PendingSideViewState state = mPendingSideViewStates.get(side);
            if (state != null) {
                if (state.view.get() != null) {
                    return state;
                }
                // view is gone, let's remove the state
                mPendingSideViewStates.remove(side);
            }
        }

        return null;
    }

    @Override
    public Collection<SideViewListener> getSideViewListeners() {
        return Collections.unmodifiableCollection(mSideViewListeners);
    }

    @Override
    public void reset() {
        // Listeners are kept; only the views and pending requests are dropped, so later side view
        // calls are recorded again.
        mMediaPlayerViews = null;
        mMediaPlayerController = null;
        mControlViews = null;
        mPendingSideViewStates.clear();
    }

    @Override
    public void replace(SideViewPresenter from) {
        // Takes over the other presenter's control views and listeners, discarding this
        // presenter's own listeners first.
        mControlViews = from.getControlViews();
        mSideViewListeners.clear();
        Collection<SideViewListener> listeners = from.getSideViewListeners();
        mSideViewListeners.addAll(listeners);
    }

    @Override
    public void setControlViews(ControlViews controlViews) {
        mControlViews = controlViews;
    }

    @Override
    public ControlViews getControlViews() {
        return mControlViews;
    }

    @Override
    public void addSideViewListener(SideViewListener listener) {
        mSideViewListeners.add(listener);
    }

    @Override
    public void removeSideViewListener(SideViewListener listener) {
        mSideViewListeners.remove(listener);
    }

    @Override
    public void setSideView(Side side, View view) {
        ViewGroup sideViewGroup = getSideViewGroup(side);

        // The container is refilled only when it is empty or holds a different first child; a null
        // view just empties it.
        if (sideViewGroup != null && (sideViewGroup.getChildCount() == 0 || sideViewGroup.getChildAt(0) != view)) {
            sideViewGroup.removeAllViews();
            if (view != null) {
                sideViewGroup.addView(view);
            }
        } else {
            // The view is not attached yet, prepare its size if set later
            PendingSideViewState state = new PendingSideViewState();
            // Recorded hidden with WRAP_CONTENT size; a later showSideView can mark it visible and
            // set its size.
            state.view = new WeakReference<>(view);
            state.size = ViewGroup.LayoutParams.WRAP_CONTENT;
            state.visible = false;
            mPendingSideViewStates.put(side, state);
        }
    }

    @Override
    public void removeSideView(Side side) {
        ViewGroup sideViewGroup = getSideViewGroup(side);
        if (sideViewGroup != null) {
            sideViewGroup.removeAllViews();
        } else {
            // With no container, removal drops the pending request instead.
            mPendingSideViewStates.remove(side);
        }
    }

    @Override
    public View getCurrentSideView(Side side) {
        ViewGroup sideViewGroup = getSideViewGroup(side);
        if (sideViewGroup != null && sideViewGroup.getChildCount() > 0) {
            return sideViewGroup.getChildAt(0);
        }
        return null;
    }

    @Override
    public void moveSideView(final Side side, final Side dst, final int dstSize) {
        ViewGroup sideViewGroup = getSideViewGroup(side);
        if (sideViewGroup != null && sideViewGroup.getChildCount() > 0) {
            View view = sideViewGroup.getChildAt(0);
            SideViewState state = getSideViewState(side);
            // Show the view again on its new side if it was visible.
            boolean recreateVisible = state == SideViewState.SHOWN || state == SideViewState.SHOWING;
            // The view is hidden without animation and removed from its old container before being
            // added to the new one, since an Android view can have only one parent.
            hideSideView(side, false);
            removeSideView(side);
            setSideView(dst, view);
            if (recreateVisible) {
                // Showing is posted rather than done inline. For example, a shown bottom view
                // moved to RIGHT with size 300 is hidden, moved, then shown at 300 on the right
                // when the handler runs.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showSideView(dst, dstSize, false);
                    }
                });
            }
        } else {
            // Before init, moving only rekeys the pending state to the destination with the new
            // size and keeps its visibility; any pending state already on the destination is
            // overwritten.
            PendingSideViewState state = getPendingSideViewState(side);
            if (state != null) {
                mPendingSideViewStates.remove(side);
                state.size = dstSize;
                mPendingSideViewStates.put(dst, state);
            }
        }
    }

    @Override
    public void showSideView(Side side, int width, boolean animate) {
        // Delay the operation only if the views are not attached yet.
        if (mMediaPlayerViews == null) {
            PendingSideViewState state = getPendingSideViewState(side);
            if (state != null) {
                state.visible = true;
                state.size = width;
            }
        }
    }

    /**
     * moveSideView calls this with animation off before detaching the view.
     */
    @Override
    public abstract void hideSideView(Side side, boolean animated);

}
