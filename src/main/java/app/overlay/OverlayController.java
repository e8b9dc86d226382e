/*
 * Base overlay logic that keeps a player view in a container, follows an anchor view's screen
 * bounds and sends visibility, bounds and fullscreen changes to listener sets. Several methods
 * cast this to ActivityOverlayController, so the class depends on that subclass. The anchor is
 * held weakly; while listening, a pre-draw listener on the anchor calls updateAnchorPosition,
 * which feeds setPosition and setSize. attachView, detach and setView keep attach state,
 * orientation lock and system UI in step, and send visibility callbacks only on an actual attach
 * or detach.
 */
package app.overlay;

import android.content.res.Configuration;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import fr.m6.m6replay.media.PlaybackControls;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;

public abstract class OverlayController implements FullscreenOverlay {
    /**
     * A weak reference, so the overlay does not keep a removed anchor view alive; a cleared
     * reference makes the anchor methods return early.
     */
    public WeakReference<View> anchorRef;
    /**
     * A copy of the configuration, read by resolveOrientation to know whether the device is in
     * portrait.
     */
    public Configuration orientationConfig;
    public boolean fullscreen;
    public View view;

    public boolean laidOut;
    /**
     * True only while preDrawListener is registered on the anchor; it prevents registering twice
     * or removing a listener that was never added.
     */
    public boolean listening;

    public final int[] screenLocation = new int[2];
    /**
     * Runs before every draw of the anchor's tree and returns true so the draw still proceeds.
     */
    public ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public final boolean onPreDraw() {
            OverlayController overlayController = OverlayController.this;
            overlayController.updateAnchorPosition(overlayController.anchorRef);
            return true;
        }
    };

    public Configuration previousConfig;
    /**
     * Raw HashSets: a listener added twice is stored once, and the notification order is not
     * defined.
     */
    public HashSet visibilityListeners;
    public HashSet boundsListeners;
    public HashSet stateListeners;
    public HashSet mediaListeners;
    public HashSet lifecycleListeners;

    public OverlayController(Configuration configuration) {
        new Point();

        // Configurations are copied, so later changes to the caller's object do not affect this
        // controller.
        this.orientationConfig = new Configuration(configuration);
        this.previousConfig = new Configuration(configuration);
        this.visibilityListeners = new HashSet();
        this.boundsListeners = new HashSet();
        this.stateListeners = new HashSet();
        this.mediaListeners = new HashSet();
        this.lifecycleListeners = new HashSet();

    }

    public final void addMediaListener(PlaybackControls.MutedListener listener) {
        this.mediaListeners.add(listener);
    }

    public final void addVisibilityListener(FullscreenOverlay.VisibilityListener visibilityListener) {
        this.visibilityListeners.add(visibilityListener);
    }

    /**
     * Inverse of setPosition: container at (0,200) with margins (300,300) gives the point
     * (300,500).
     */
    public final Point computeScreenPosition() {
        ActivityOverlayController activityOverlayController = (ActivityOverlayController) this;
        Point point = new Point();
        activityOverlayController.container.getLocationOnScreen(activityOverlayController.screenLocation2);
        ViewGroup.MarginLayoutParams marginLayoutParams = activityOverlayController.defaultLayoutParams;
        int leftMargin = marginLayoutParams.leftMargin;
        int[] containerLocation = activityOverlayController.screenLocation2;
        point.set(leftMargin + containerLocation[0], marginLayoutParams.topMargin + containerLocation[1]);
        return point;
    }

    public final void detach() {
        if (this.view == null) {
            return;
        }
        ActivityOverlayController activityOverlayController = (ActivityOverlayController) this;
        // Attach state is captured before removal, so the invisible callback fires only if the
        // view was actually shown.
        boolean isAttached = activityOverlayController.isAttached();
        if (activityOverlayController.isAttached()) {
            // The view is removed first so that releaseOrientationLock and updateBlocker see it as
            // detached: the lock is released and the system UI is requested visible.
            activityOverlayController.getContainer().removeView(activityOverlayController.view);
            activityOverlayController.releaseOrientationLock();
            activityOverlayController.updateBlocker();
        }
        if (isAttached) {
            notifyVisibilityChanged(false);
        }
    }

    public final void updateAnchorPosition(WeakReference<View> weakReference) {
        View view;
        if (weakReference == null) {
            view = null;
        } else {
            view = weakReference.get();
        }
        // An anchor that is not laid out has no valid size or position yet, so the overlay keeps
        // its last bounds.
        if (view == null || !view.isLaidOut()) {
            return;
        }
        view.getLocationOnScreen(this.screenLocation);
        int[] anchorLocation = this.screenLocation;
        int x = anchorLocation[0];
        int y = anchorLocation[1];
        ActivityOverlayController activityOverlayController = (ActivityOverlayController) this;
        activityOverlayController.setPosition(x, y);
        activityOverlayController.setSize(view.getWidth(), view.getHeight());
    }

    public final void notifyVisibilityChanged(boolean visible) {
        Iterator it = this.visibilityListeners.iterator();

        while (it.hasNext()) {
            ((FullscreenOverlay.VisibilityListener) it.next()).onVisibilityChanged(visible);
        }

    }

    public final void removePreDrawListener() {
        View view;
        WeakReference<View> weakReference = this.anchorRef;
        if (weakReference == null) {
            view = null;
        } else {
            view = weakReference.get();
        }
        // listening is cleared even when the anchor is gone, so a later addPreDrawListener can
        // register on a new anchor.
        if (view == null || !this.listening) {
            this.listening = false;
            return;
        }
        view.getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
        this.listening = false;
    }

    public final void addPreDrawListener() {
        View view;
        WeakReference<View> weakReference = this.anchorRef;
        if (weakReference == null) {
            view = null;
        } else {
            view = weakReference.get();
        }
        if (view == null || this.listening) {
            return;
        }
        view.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
        this.listening = true;
        // Syncs once right away instead of waiting for the next pre-draw.
        updateAnchorPosition(this.anchorRef);
    }

    public final void setView(View view) {
        if (this.view == view) {
            return;
        }
        // A view that was attached before the swap is attached again in its place; a detached one
        // stays detached.
        boolean isAttached = ((ActivityOverlayController) this).isAttached();
        detach();
        this.view = view;
        if (isAttached) {
            attachView();
        }
    }

    public final void attachView() {
        if (this.view == null) {
            return;
        }
        ActivityOverlayController activityOverlayController = (ActivityOverlayController) this;
        boolean isAttached = activityOverlayController.isAttached();
        if (activityOverlayController.isAttached()) {
            // Same parent: only the layout params are swapped, for example after a position, size
            // or fullscreen change.
            if (activityOverlayController.getContainer() == activityOverlayController.view.getParent()) {
                activityOverlayController.view.setLayoutParams(activityOverlayController.getLayoutParams());
            } else {
                ViewGroup container;
                // The view is removed from the container it was last in before being added to the
                // current one.
                if (activityOverlayController.fullscreen) {
                    container = activityOverlayController.container;
                } else {
                    container = activityOverlayController.fullscreenContainer;
                }
                container.removeView(activityOverlayController.view);

                activityOverlayController.getContainer().addView(activityOverlayController.view, activityOverlayController.getLayoutParams());
            }
        } else {
            // First attach: the view is added before the orientation and blocker steps because
            // they check isAttached.
            activityOverlayController.getContainer().addView(activityOverlayController.view, activityOverlayController.getLayoutParams());
            // Releasing before requesting resets any earlier observer state before a new
            // orientation lock is chosen.
            activityOverlayController.releaseOrientationLock();
            activityOverlayController.requestAllowedOrientation();
            activityOverlayController.updateBlocker();
        }
        // Every path ends with a relayout and a bounds notification, so listeners always see the
        // params just applied.
        activityOverlayController.view.requestLayout();
        activityOverlayController.notifyBoundsChanged();
        if(!isAttached) {
            this.notifyVisibilityChanged(true);
        }
    }

    public final void setAnchorView(View view) {
        // The old anchor's listener is always removed first; passing null just clears the anchor.
        removePreDrawListener();
        this.anchorRef = null;
        if (view == null) {
            return;
        }
        this.anchorRef = new WeakReference<>(view);
        addPreDrawListener();
    }


    @Override
    public final boolean isMuted() {
        // Reports the fullscreen flag, the same value sent to MutedListeners.
        return this.fullscreen;
    }

    @Override
    public abstract void setMuted(boolean fullscreen);

    @Override
    public final void pause() {
        // Toggles fullscreen through setMuted, which may lock to another orientation when the
        // toggled one is not allowed.
        setMuted(!this.fullscreen);
    }

    public final void removeMediaListener(PlaybackControls.MutedListener listener) {
        this.mediaListeners.remove(listener);
    }
}
