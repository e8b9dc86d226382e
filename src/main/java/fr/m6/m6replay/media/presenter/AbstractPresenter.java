/*
 * Keeps a presenter's view, visibility, full-screen and detached state, and reports each change to
 * its own listener set. show and hide wrap the subclass hooks doShow and doHide, and fire
 * visibility callbacks only when isVisible actually flips. Anchor watching registers a pre-draw
 * listener on the anchor's view tree, so that before every frame matchAnchor copies the anchor's
 * screen position and size through setPosition and setSize. replace takes over another presenter's
 * view, geometry, full-screen flag, anchor and listeners, so a different presenter can continue
 * where the old one stopped. onConfigurationChanged compares each new configuration with the
 * previous one and calls onOrientationChanged only when the orientation differs.
 */
package fr.m6.m6replay.media.presenter;

import android.content.res.Configuration;
import android.graphics.Point;
import android.view.View;
import android.view.ViewTreeObserver;

import fr.m6.m6replay.media.Detachable;
import fr.m6.m6replay.media.FullScreenable;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class AbstractPresenter implements Presenter {
    /**
     * Holds the configuration seen at the previous change, so onConfigurationChanged can detect an
     * orientation switch; the constructor copies the argument into both fields, so later changes
     * the caller makes to its own object do not leak in.
     */
    public Configuration mOldConfiguration;
    public Configuration mConfiguration;

    public View mView;
    public boolean mFullScreen;

    public Set<OnVisibilityChangedListener> mOnVisibilityChangedListeners;
    public Set<OnLocationOnScreenChangedListener> mOnLocationOnScreenChangedListeners;
    public Set<OnRequestResetTransformsListener> mOnRequestResetTransformsListeners;
    public Set<FullScreenable.OnFullScreenModeChangedListener> mOnFullScreenModeChangedListeners;
    public Set<Detachable.OnDetachedModeChangedListener> mOnDetachedModeChangedListeners;

    /**
     * Weak, so watching an anchor never keeps that view alive; once it is collected, every anchor
     * method finds null and does nothing.
     */
    public WeakReference<View> mAnchor;
    /**
     * True only while mOnPreDrawListener is registered on the anchor's observer; it stops
     * resumeWatchAnchor from adding the listener twice and pauseWatchAnchor from removing one that
     * was never added.
     */
    public boolean mWatchAnchorListenerAdded;

    public boolean mDetached;

    /**
     * Called before each draw of the anchor's view tree, so the presenter follows the anchor as it
     * scrolls or resizes; returning true lets that draw go ahead.
     */
    public ViewTreeObserver.OnPreDrawListener mOnPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            matchAnchor(mAnchor);
            return true;
        }
    };

    /**
     * Reused output buffer for getLocationOnScreen, so the per-frame anchor sync allocates
     * nothing.
     */
    public final int[] mTempIntArr = new int[2];

    public AbstractPresenter(Configuration config) {
        new Point();

        mConfiguration = new Configuration(config);
        mOldConfiguration = new Configuration(config);

        mOnVisibilityChangedListeners = new HashSet<>();
        mOnLocationOnScreenChangedListeners = new HashSet<>();
        mOnRequestResetTransformsListeners = new HashSet<>();
        mOnFullScreenModeChangedListeners = new HashSet<>();
        mOnDetachedModeChangedListeners = new HashSet<>();
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void setView(View view) {
        // Setting the same view again skips the hide and show cycle, so listeners get no spurious
        // callbacks.
        if (mView == view) {
            return; // Already set
        }

        // Read before hide(), because hide changes it; the new view is shown only if the old one
        // was visible.
        boolean visible = isVisible();

        // Hide previous view
        hide();

        mView = view;

        if (visible) {
            // Display new element
            show();
        }
    }

    @Override
    public final void show() {
        // With no view, show does nothing at all, not even the location notification.
        if (mView == null) {
            return;
        }

        // show may run while already visible (setFullScreen does this to re-apply layout); the
        // location notification goes out on every call, but visibility listeners hear true only on
        // a hidden-to-visible change.
        boolean visible = isVisible();

        doShow();

        notifyLocationOnScreenChanged();

        if (!visible) {
            onVisibilityChanged(true);
        }
    }

    @Override
    public final void hide() {
        if (mView == null) {
            return;
        }

        // Visibility listeners hear false only if the view was visible before doHide.
        boolean visible = isVisible();

        doHide();

        if (visible) {
            onVisibilityChanged(false);
        }
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        if (mFullScreen != fullScreen) {
            mFullScreen = fullScreen;

            // Showing again lets doShow lay the view out for the new mode; a hidden presenter just
            // records the flag, and full-screen listeners are told in both cases.
            if (isVisible()) {
                show();
            }
            onFullScreenModeChanged(mFullScreen);
        }
    }

    @Override
    public boolean isFullScreen() {
        return mFullScreen;
    }

    @Override
    public void setDetached(boolean detached) {
        // Only a request to turn detached mode off is applied; requests for true are dropped and
        // notify nobody.
        if (detached) {
            // Can't enable the detached mode.
            return;
        }

        if (mDetached != detached) {
            mDetached = detached;
            for (Detachable.OnDetachedModeChangedListener listener : mOnDetachedModeChangedListeners) {
                listener.onDetachedModeChanged(detached);
            }
        }
    }

    @Override
    public boolean isDetached() {
        return mDetached;
    }

    @Override
    public void toggleFullScreen() {
        setFullScreen(!mFullScreen);
    }

    @Override
    public void startWatchAnchor(View anchor) {
        // Any listener on the previous anchor is removed first, so two anchors are never watched
        // at once; a null anchor simply ends watching.
        pauseWatchAnchor();
        mAnchor = null;
        if (anchor == null) {
            return;
        }

        mAnchor = new WeakReference<>(anchor);
        resumeWatchAnchor();
    }

    @Override
    public void pauseWatchAnchor() {
        View anchor = null;
        if (mAnchor != null) {
            anchor = mAnchor.get();
        }
        if (anchor != null && mWatchAnchorListenerAdded) {
            anchor.getViewTreeObserver().removeOnPreDrawListener(mOnPreDrawListener);
        }
        // Cleared even when the anchor is gone, so that the next anchor gets the listener.
        mWatchAnchorListenerAdded = false;
    }

    @Override
    public void resumeWatchAnchor() {
        View anchor = null;
        if (mAnchor != null) {
            anchor = mAnchor.get();
        }
        // The immediate matchAnchor syncs geometry at once instead of waiting for the next frame.
        if (anchor != null && !mWatchAnchorListenerAdded) {
            anchor.getViewTreeObserver().addOnPreDrawListener(mOnPreDrawListener);
            mWatchAnchorListenerAdded = true;
            matchAnchor(mAnchor);
        }
    }

    @Override
    public void stopWatchAnchor() {
        pauseWatchAnchor();
        mAnchor = null;
    }

    @Override
    public View getAnchor() {
        return mAnchor != null ? mAnchor.get() : null;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // setTo copies into the existing objects, so the two fields never share one instance and
        // the comparison sees the previous orientation; mOldConfiguration is updated only after
        // the check.
        mConfiguration.setTo(newConfig);

        if (mOldConfiguration.orientation != mConfiguration.orientation) {
            onOrientationChanged(mConfiguration.orientation);
        }

        mOldConfiguration.setTo(mConfiguration);
    }

    /**
     * Hook with an empty default; subclasses override it to react to a portrait or landscape
     * switch.
     */
    public void onOrientationChanged(int orientation) {

    }

    @Override
    public Point getPosition() {
        return getPosition(null);
    }

    @Override
    public void replace(Presenter presenter) {
        // Captured before the old presenter is hidden and reset below, since those calls change
        // both values.
        boolean visible = presenter.isVisible();
        boolean fullScreen = presenter.isFullScreen();

        // Move the listeners
        Set<OnVisibilityChangedListener> onVisibilityChangedListeners = new HashSet<>(presenter.getOnVisibilityChangedListeners());
        Set<OnLocationOnScreenChangedListener> onLocationOnScreenChangedListeners = new HashSet<>(presenter.getOnLocationOnScreenChangedListeners());
        Set<OnRequestResetTransformsListener> onRequestResetTransformsListeners = new HashSet<>(presenter.getOnRequestResetTransformsListeners());
        Set<FullScreenable.OnFullScreenModeChangedListener> onFullScreenModeChangedListeners = new HashSet<>(presenter.getOnFullScreenModeChangedListeners());
        Set<Detachable.OnDetachedModeChangedListener> onDetachedModeChangedListeners = new HashSet<>(presenter.getOnDetachedModeChangedListeners());

        // The copies are iterated because the getters return unmodifiable views of the live sets,
        // and removing from a set while iterating it would throw ConcurrentModificationException.
        for (OnVisibilityChangedListener listener : onVisibilityChangedListeners) {
            presenter.removeOnVisibilityChangedListener(listener);
        }

        for (OnLocationOnScreenChangedListener listener : onLocationOnScreenChangedListeners) {
            presenter.removeOnLocationOnScreenChangedListener(listener);
        }

        for (OnRequestResetTransformsListener listener : onRequestResetTransformsListeners) {
            presenter.removeOnRequestResetTransformsListener(listener);
        }

        for (FullScreenable.OnFullScreenModeChangedListener listener : onFullScreenModeChangedListeners) {
            presenter.removeOnFullScreenModeChangedListener(listener);
        }

        for (Detachable.OnDetachedModeChangedListener listener : onDetachedModeChangedListeners) {
            presenter.removeOnDetachedModeChangedListener(listener);
        }

        // Hide the previous presenter
        presenter.hide();

        // Reset these values
        presenter.setFullScreen(false);

        // Set the new values
        setView(presenter.getView());
        // Geometry is transferred before show() at the end, so the view appears at the old
        // presenter's place and size.
        Point position = presenter.getPosition();
        if (position != null) {
            setPosition(position.x, position.y);
        }

        Point size = presenter.getSize();
        if (size != null) {
            setSize(size.x, size.y);
        }

        // Applied while the moved listeners are not yet linked, so handing the state over is not
        // reported to them as a change.
        setFullScreen(fullScreen);

        // Move the anchor listener
        startWatchAnchor(presenter.getAnchor());
        // Runs after startWatchAnchor has read the anchor; each presenter owns its own pre-draw
        // listener, so the old one removes only its own.
        presenter.stopWatchAnchor();

        // Link listeners back
        for (OnVisibilityChangedListener listener : onVisibilityChangedListeners) {
            mOnVisibilityChangedListeners.add(listener);
        }

        for (OnLocationOnScreenChangedListener listener : onLocationOnScreenChangedListeners) {
            mOnLocationOnScreenChangedListeners.add(listener);
        }

        for (OnRequestResetTransformsListener listener : onRequestResetTransformsListeners) {
            mOnRequestResetTransformsListeners.add(listener);
        }

        for (FullScreenable.OnFullScreenModeChangedListener listener : onFullScreenModeChangedListeners) {
            mOnFullScreenModeChangedListeners.add(listener);
        }

        for (Detachable.OnDetachedModeChangedListener listener : onDetachedModeChangedListeners) {
            mOnDetachedModeChangedListeners.add(listener);
        }

        // Show presenter with the new values
        if (visible) {
            // Comes after the listeners are linked back, so they hear this presenter's visibility
            // change.
            show();
        }
    }

    @Override
    public void requestResetTransforms() {
        for (OnRequestResetTransformsListener listener : mOnRequestResetTransformsListeners) {
            listener.onRequestResetTransforms();
        }
    }

    public void onFullScreenModeChanged(boolean fullScreen) {
        for (FullScreenable.OnFullScreenModeChangedListener listener : mOnFullScreenModeChangedListeners) {
            listener.onFullScreenModeChanged(fullScreen);
        }
    }

    public void onVisibilityChanged(boolean visible) {
        for (OnVisibilityChangedListener listener : mOnVisibilityChangedListeners) {
            listener.onVisibilityChanged(visible);
        }
    }

    @Override
    public void addOnVisibilityChangedListener(OnVisibilityChangedListener onVisibilityChangedListener) {
        mOnVisibilityChangedListeners.add(onVisibilityChangedListener);
    }

    @Override
    public void removeOnVisibilityChangedListener(OnVisibilityChangedListener onVisibilityChangedListener) {
        mOnVisibilityChangedListeners.remove(onVisibilityChangedListener);
    }

    @Override
    public Set<OnVisibilityChangedListener> getOnVisibilityChangedListeners() {
        // The unmodifiable view still reflects later additions and removals; callers copy it
        // before changing the set while they iterate, as replace does.
        return Collections.unmodifiableSet(mOnVisibilityChangedListeners);
    }

    public void notifyLocationOnScreenChanged(int x, int y, int width, int height) {
        for (OnLocationOnScreenChangedListener listener : mOnLocationOnScreenChangedListeners) {
            listener.onLocationOnScreenChanged(x, y, width, height);
        }
    }

    @Override
    public void addOnLocationOnScreenChangedListener(OnLocationOnScreenChangedListener onLocationOnScreenChangedListener) {
        mOnLocationOnScreenChangedListeners.add(onLocationOnScreenChangedListener);
    }

    @Override
    public void removeOnLocationOnScreenChangedListener(OnLocationOnScreenChangedListener onLocationOnScreenChangedListener) {
        mOnLocationOnScreenChangedListeners.remove(onLocationOnScreenChangedListener);
    }

    @Override
    public Set<OnLocationOnScreenChangedListener> getOnLocationOnScreenChangedListeners() {
        return Collections.unmodifiableSet(mOnLocationOnScreenChangedListeners);
    }

    @Override
    public void addOnRequestResetTransformsListener(OnRequestResetTransformsListener listener) {
        mOnRequestResetTransformsListeners.add(listener);
    }

    @Override
    public void removeOnRequestResetTransformsListener(OnRequestResetTransformsListener listener) {
        mOnRequestResetTransformsListeners.remove(listener);
    }

    @Override
    public Set<OnRequestResetTransformsListener> getOnRequestResetTransformsListeners() {
        return Collections.unmodifiableSet(mOnRequestResetTransformsListeners);
    }

    @Override
    public void addOnFullScreenModeChangedListener(FullScreenable.OnFullScreenModeChangedListener listener) {
        mOnFullScreenModeChangedListeners.add(listener);
    }

    @Override
    public void removeOnFullScreenModeChangedListener(FullScreenable.OnFullScreenModeChangedListener listener) {
        mOnFullScreenModeChangedListeners.remove(listener);
    }

    @Override
    public Set<FullScreenable.OnFullScreenModeChangedListener> getOnFullScreenModeChangedListeners() {
        return Collections.unmodifiableSet(mOnFullScreenModeChangedListeners);
    }

    @Override
    public void addOnDetachedModeChangedListener(Detachable.OnDetachedModeChangedListener listener) {
        mOnDetachedModeChangedListeners.add(listener);
    }

    @Override
    public void removeOnDetachedModeChangedListener(Detachable.OnDetachedModeChangedListener listener) {
        mOnDetachedModeChangedListeners.remove(listener);
    }

    @Override
    public Set<Detachable.OnDetachedModeChangedListener> getOnDetachedModeChangedListeners() {
        return Collections.unmodifiableSet(mOnDetachedModeChangedListeners);
    }

    public abstract void doShow();

    public abstract void doHide();

    /**
     * Does nothing when the reference is null, the anchor was collected, or it has not yet been
     * laid out, so a size of 0 from before the first layout is never pushed.
     */
    public final void matchAnchor(WeakReference<View> anchorReference) {
        View anchor = null;

        if (anchorReference != null) {
            anchor = anchorReference.get();
        }
        if (anchor == null) {
            return;
        }

        if (!anchor.isLaidOut()) {
            return;
        }

        // For an anchor laid out at screen point (0, 200) with width 1080 and height 608, this
        // calls setPosition(0, 200) and then setSize(1080, 608).
        anchor.getLocationOnScreen(mTempIntArr);
        setPosition(mTempIntArr[0], mTempIntArr[1]);
        setSize(anchor.getWidth(), anchor.getHeight());
    }

    @Override
    public Point getSize() {
        return getSize(null);
    }
}
