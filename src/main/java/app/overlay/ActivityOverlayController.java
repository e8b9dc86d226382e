/*
 * Places a player view inside an activity's FrameLayout, either at an anchor-driven position and
 * size or full-screen, and ties the fullscreen flag to orientation locks. Position and size live
 * in defaultLayoutParams; the setters re-run attachView only while the view is attached, so
 * earlier changes are just stored. Orientation is four bit flags checked against
 * allowedOrientations: resolveOrientation turns the configuration plus the fullscreen flag into
 * one flag, mirrorOrientation toggles fullscreen and flipOrientation toggles portrait and
 * landscape. Locks go through the shared OrientationLockManager singleton keyed by activity, and
 * updateBlocker hides the system UI only while attached in fullscreen.
 */
package app.overlay;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import fr.m6.m6replay.media.PlaybackControls;

import java.util.Iterator;

import fr.m6.m6replay.media.helper.SystemUiVisibilityHelper;

import orientation.OrientationLockManager;

public final class ActivityOverlayController extends OverlayController {
    public final Activity activity;
    public final FrameLayout container;
    public final FrameLayout fullscreenContainer;
    public final FrameLayout.LayoutParams defaultLayoutParams;
    public final FrameLayout.LayoutParams fullscreenLayoutParams;
    public boolean orientationLocked;
    // Bit flags: 1 portrait, 2 landscape, 4 fullscreen portrait, 8 fullscreen landscape.
    public int allowedOrientations = 15;
    /**
     * Scratch buffer filled by getLocationOnScreen in setPosition, notifyBoundsChanged and
     * computeScreenPosition, so its contents are only valid right after each fill.
     */
    public final int[] screenLocation2 = new int[2];
    public final SystemUiVisibilityHelper overlayBlocker;



    public ActivityOverlayController(Activity activity, FrameLayout container) {
        super(activity.getResources().getConfiguration());

        this.activity = activity;
        this.container = container;
        // Both container fields hold the same FrameLayout, so entering or leaving fullscreen
        // changes the layout params rather than the parent.
        this.fullscreenContainer = container;
        // Starts full size at top-left; setPosition and setSize later overwrite its margins and
        // size with the anchor's bounds.
        this.defaultLayoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.TOP | Gravity.LEFT);
        // Stays full size with no margins, so fullscreen always covers the whole container.
        this.fullscreenLayoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.TOP | Gravity.LEFT);


        SystemUiVisibilityHelper systemUiController;
        systemUiController = new SystemUiVisibilityHelper(container);
        this.overlayBlocker = systemUiController;
    }

    public final void setFullscreen(boolean fullscreen) {
        if (fullscreen == this.fullscreen || this.fullscreen == fullscreen) {
            return;
        }
        // The flag is set before attachView so that getContainer and getLayoutParams pick the
        // fullscreen pair.
        this.fullscreen = fullscreen;
        if (isAttached()) {
            attachView();
        }
        // MutedListeners receive the new fullscreen value, matching what isMuted reports.
        boolean muted = this.fullscreen;
        Iterator it = this.mediaListeners.iterator();

        while (it.hasNext()) {
            ((PlaybackControls.MutedListener) it.next()).onMutedChanged(muted);
        }

        this.updateBlocker();
    }

    /**
     * Converts screen coordinates into margins relative to the container, e.g. x=300, y=500 with
     * the container at (0,200) gives leftMargin 300 and topMargin 300.
     */
    public final void setPosition(int x, int y) {
        this.container.getLocationOnScreen(screenLocation2);
        int[] containerLocation = this.screenLocation2;
        int leftMargin = x - containerLocation[0];
        int topMargin = y - containerLocation[1];
        ViewGroup.MarginLayoutParams marginLayoutParams = this.defaultLayoutParams;
        // Skipping unchanged values matters because setPosition runs on every pre-draw of the
        // anchor.
        if (leftMargin != marginLayoutParams.leftMargin || topMargin != marginLayoutParams.topMargin) {
            marginLayoutParams.leftMargin = leftMargin;
            marginLayoutParams.topMargin = topMargin;
            // In fullscreen the default params are not in use, so they are only stored and take
            // effect when fullscreen ends and attachView runs.
            if (isAttached() && !this.fullscreen) {
                attachView();
            }
        }
    }

    public final void setSize(int width, int height) {
        ViewGroup.MarginLayoutParams marginLayoutParams = this.defaultLayoutParams;
        // Same early return as setPosition, so repeated pre-draw calls with the same size cause no
        // relayout.
        if (width == marginLayoutParams.width && height == marginLayoutParams.height) {
            return;
        }
        marginLayoutParams.width = width;
        marginLayoutParams.height = height;
        if (isAttached() && !this.fullscreen) {
            attachView();
        }
    }

    public final void releaseOrientationLock() {
        // Re-registers with the lock manager only if a lock is wanted, both axes are allowed and
        // the view is attached; otherwise this controller is removed as an observer.
        if (this.orientationLocked && canRotateLandscape() && isAttached()) {
            OrientationLockManager.SingletonHolder.INSTANCE.register(this, this.activity);
        } else {
            OrientationLockManager orientationLockManager = OrientationLockManager.SingletonHolder.INSTANCE;
            Activity lockActivity = this.activity;
            OrientationLockManager.ActivityLockState activityLockState = orientationLockManager.listeners.get(lockActivity);

            if (activityLockState != null && activityLockState.observers.contains(this)) {
                activityLockState.observers.remove(this);
                // Only the last observer to leave undoes the lock, restoring the activity's
                // initialOrientation and marking the state unlocked.
                if (activityLockState.observers.size() == 0) {
                    Activity activity = activityLockState.activityRef.get();

                    // Skipped when the activity behind the weak reference is gone, so nothing is
                    // called on a destroyed activity.
                    if (activity != null) {
                        activityLockState.settingsHelper.stopObserving();
                        orientationLockManager.stopDetector();
                        OrientationLockManager manager = orientationLockManager;
                        int va1 = activityLockState.initialOrientation;
                        activity.setRequestedOrientation(va1);
                        manager.stopDetector();
                        activityLockState.locked = false;
                    }
                }
            }
        }
    }


    /**
     * When the current flag is disallowed, candidates are tried in order: mirror, flip, then flip
     * of the mirror. For example current 1 with only 8 allowed tries 4, then 2, then 8, and picks
     * 8.
     */
    public final void requestAllowedOrientation() {
        if (isAttached()) {
            int orientation1 = resolveOrientation(orientationConfig.orientation);

            if (!isOrientationAllowed(orientation1)) {
                int[] orientationList = new int[]{this.mirrorOrientation(orientation1), this.flipOrientation(orientation1), this.flipOrientation(this.mirrorOrientation(orientation1))};
                boolean notFound = false;
                int count = orientationList.length;
                int index = 0;
                while (true) {
                    boolean allowed;
                    if (index < count) {
                        int candidate = orientationList[index];

                        if (ActivityOverlayController.this.isOrientationAllowed(candidate)) {
                            allowed = true;
                        } else {
                            allowed = false;
                        }
                        if (allowed) {
                            break;
                        }
                    } else {
                        notFound = true;
                    }
                    if (notFound) {
                        // Thrown when none of the three candidates is allowed, for example when
                        // allowedOrientations is 0.
                        throw new IllegalStateException("Allowed configuration not found");
                    }
                    ++index;
                }
                orientation1 = orientationList[index];
            }

            // Runs even when the current orientation is allowed, so the fullscreen flag and lock
            // always match the resolved orientation.
            this.lockOrientation(orientation1);
        }
    }


    public final void updateBlocker() {
        boolean shouldBeVisible;
        // The system UI is requested hidden only when fullscreen and attached; a detached or
        // windowed overlay leaves it visible.
        if (this.fullscreen && isAttached()) {
            shouldBeVisible = false;
        } else {
            shouldBeVisible = true;
        }

        SystemUiVisibilityHelper protectionOverlayBlocker = this.overlayBlocker;
        // The helper's runnable runs only on a real change, so repeated calls after attach or
        // detach do no extra work.
        if (protectionOverlayBlocker.mRequestSystemUiVisible != shouldBeVisible) {
            protectionOverlayBlocker.mRequestSystemUiVisible = shouldBeVisible;
            protectionOverlayBlocker.mUpdateSystemUiVisibilityRunnable.run();
        }
    }

    @Override
    public final void setMuted(boolean fullscreen) {
        if (fullscreen != this.fullscreen) {
            int mirrored = mirrorOrientation(resolveOrientation(orientationConfig.orientation));

            if (isOrientationAllowed(mirrored)) {
                setFullscreen(fullscreen);
            } else {
                int flipped = flipOrientation(mirrored);
                if (isOrientationAllowed(flipped)) {
                    lockOrientation(flipped);
                }
            }
        }
    }

    public final void lockOrientation(int orientation) {
        boolean fullscreen;
        if (isOrientationAllowed(orientation)) {
            // Flags 4 and 8 are the fullscreen ones, so locking to them turns fullscreen on and
            // locking to 1 or 2 turns it off.
            if (orientation == 4 || orientation == 8) {
                fullscreen = true;
            } else {
                fullscreen = false;

            }

            setFullscreen(fullscreen);


            // Without orientationLocked and without observers already registered for this
            // activity, only the fullscreen switch is applied and no lock is requested.
            if(!orientationLocked) {
                OrientationLockManager orientationLockManager = OrientationLockManager.SingletonHolder.INSTANCE;
                Activity orientationOverlay = this.activity;

                OrientationLockManager.ActivityLockState activityLookState = orientationLockManager.listeners.get(orientationOverlay);
                if (!(activityLookState != null && activityLookState.hasObservers())) {
                    return;
                }
            }

            OrientationLockManager orientationLockManager2 = OrientationLockManager.SingletonHolder.INSTANCE;
            Activity orientationOverlay2 = this.activity;

            // The manager is given 1 for either portrait flag (1 or 4) and 2 for either landscape
            // flag (2 or 8).
            int newOrientation = (orientation == 4 || orientation == 1) ? 1 : 2;
            boolean canRotate = canRotateLandscape();

            OrientationLockManager.ActivityLockState activityLockState = orientationLockManager2.listeners.get(orientationOverlay2);
            if (!(activityLockState != null && activityLockState.hasObservers())) {
                orientationLockManager2.register(this, orientationOverlay2);
            }
            // canRotate tells the manager whether both portrait and landscape flags are allowed.
            orientationLockManager2.applyLock(orientationOverlay2, newOrientation, canRotate);
        }
    }

    /**
     * @return true if a portrait flag (4 or 1) and a landscape flag (8 or 2) are both allowed
     */
    public final boolean canRotateLandscape() {
        // Also used by releaseOrientationLock to decide whether to keep this controller registered
        // with the lock manager.
        return (isOrientationAllowed(4) ||
            isOrientationAllowed(1))
            && (isOrientationAllowed(8)
            || isOrientationAllowed(2));
    }

    public final boolean canRotatePortrait() {
        // True when at least one fullscreen flag (8 or 4) and one windowed flag (2 or 1) are
        // allowed.
        return (isOrientationAllowed(8)
            || isOrientationAllowed(4))
            && (isOrientationAllowed(2)
            || isOrientationAllowed(1));
    }

    public final ViewGroup getContainer() {
        // Both fields hold the same layout, so this choice only matters if the fields ever differ.
        return this.fullscreen ? this.fullscreenContainer : this.container;
    }

    public final ViewGroup.MarginLayoutParams getLayoutParams() {
        return this.fullscreen ? this.fullscreenLayoutParams : this.defaultLayoutParams;
    }

    public final int resolveOrientation(int configOrientation) {
        // Configuration orientation 1 (portrait) maps to 4 or 1 and any other value to 8 or 2,
        // depending on fullscreen; e.g. landscape while fullscreen gives 8.
        return configOrientation == 1 ? this.fullscreen ? 4 : 1 : this.fullscreen ? 8 : 2;
    }

    public final boolean isAttached() {
        View view = this.view;
        // Having a view set is not enough; it must also have a parent, which attachView provides
        // and detach removes.
        return view != null && view.getParent() != null;
    }

    /**
     * Requires a non-null view. It reports the view's screen position together with the default
     * size, even while fullscreen.
     */
    public final void notifyBoundsChanged() {
        this.view.getLocationOnScreen(this.screenLocation2);
        int[] viewLocation = this.screenLocation2;
        int x = viewLocation[0];
        int y = viewLocation[1];
        ViewGroup.MarginLayoutParams layoutParams = this.defaultLayoutParams;
        int width = layoutParams.width;
        int height = layoutParams.height;
        Iterator it = this.boundsListeners.iterator();

        while (it.hasNext()) {
            ((BoundsChangeListener) it.next()).onBoundsChanged(x, y, width, height);
        }

    }

    public final int mirrorOrientation(int orientation) {
        // Maps 1 to 4, 2 to 8, 4 to 1 and 8 to 2; any other value is returned unchanged.
        return orientation != 1 ? orientation != 2 ? orientation != 4 ? orientation != 8 ? orientation : 2 : 1 : 8 : 4;
    }

    public final int flipOrientation(int orientation) {
        // Maps 1 to 2, 2 to 1, 4 to 8 and 8 to 4; any other value is returned unchanged.
        if (orientation != 1) {
            return orientation != 2 ? orientation != 4 ? orientation != 8 ? orientation : 4 : 8 : 1;
        } else {
            return 2;
        }
    }

    public final boolean isOrientationAllowed(int orientation) {
        // True if any bit overlaps, so 0 is never allowed and all four flags pass with the default
        // 15.
        return (orientation & this.allowedOrientations) > 0;
    }
}
