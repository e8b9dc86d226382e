/*
 * Hosts a player view inside an activity's frame layouts and moves it between an embedded
 * placement and a full-screen placement, while keeping the device orientation in line with which
 * combinations are allowed. The four orientation/mode combinations are bit flags, and
 * `mAllowedConfigurations` is their mask. When the current combination is not in the mask, the
 * presenter tries alternatives that flip full-screen, orientation or both. It applies the result
 * through `applyPresenterConfiguration`, which toggles full-screen through the superclass and asks
 * the `OrientationManager` singleton to force an orientation. Showing attaches the view and then
 * refreshes the orientation hold, the configuration and the system UI. Hiding detaches the view
 * and refreshes the orientation hold and the system UI again.
 */
package fr.m6.m6replay.media.presenter;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import fr.m6.m6replay.media.helper.SystemUiVisibilityHelper;
import fr.m6.m6replay.media.helper.orientation.OrientationManager;

public class FrameLayoutPresenter extends AbstractPresenter implements ActivityPresenter {
    /**
     * Each flag is a distinct power of two, so flags can be OR-ed into a mask and tested with AND.
     */
    private static final int PORTRAIT_EMBEDDED = 1;
    private static final int LANDSCAPE_EMBEDDED = 2;
    private static final int PORTRAIT_FULL_SCREEN = 4;
    private static final int LANDSCAPE_FULL_SCREEN = 8;

    public Activity mActivity;
    public ViewGroup mFullScreenFrameLayout;
    public SystemUiVisibilityHelper mSystemUiVisibilityHelper;
    /**
     * Scratch buffer for `getLocationOnScreen`; `getPosition`, `notifyLocationOnScreenChanged` and
     * `setPosition` each overwrite it, so it only holds a value until the next of those calls.
     */
    public int[] mTempIntArr = new int[2];
    public ViewGroup mEmbeddedFrameLayout;
    /**
     * 1 | 2 | 4 | 8 = 15, so all four configurations start allowed.
     */
    public int mAllowedConfigurations = PORTRAIT_EMBEDDED | LANDSCAPE_EMBEDDED | PORTRAIT_FULL_SCREEN | LANDSCAPE_FULL_SCREEN;
    /**
     * When true, a visible presenter whose mask allows both orientations keeps the activity's
     * orientation relaxed through `OrientationManager` and lets `applyPresenterConfiguration`
     * force orientations.
     */
    public boolean mRelaxOrientationWhenVisible;
    /**
     * In embedded mode the margins store the view's offset inside the embedded layout and
     * width/height store its size; the full-screen params are not changed anywhere here.
     */
    public ViewGroup.MarginLayoutParams mEmbeddedParams;
    public ViewGroup.MarginLayoutParams mFullScreenParams;

    public FrameLayoutPresenter(Activity activity, FrameLayout frameLayout) {
        super(activity.getResources().getConfiguration());
        mActivity = activity;
        mEmbeddedFrameLayout = frameLayout;
        // Both layouts start as the same frame layout, so the move branch in `doShow` only applies
        // once they are set to different layouts.
        mFullScreenFrameLayout = frameLayout;
        // `MATCH_PARENT` with top-left gravity makes `leftMargin`/`topMargin` act as x/y offsets
        // from the layout's corner.
        mEmbeddedParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.LEFT);
        mFullScreenParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.LEFT);
        mSystemUiVisibilityHelper = new SystemUiVisibilityHelper(mEmbeddedFrameLayout);
    }

    @Override
    public void doShow() {
        // Already attached: either move the view to the layout for the current mode, or just
        // reapply the mode's params after a position or size change.
        if (isVisible()) {
            if (getCurrentFrameLayout() != mView.getParent()) {
                // Move the view from the other frame layout to the current one
                (mFullScreen ? mEmbeddedFrameLayout : mFullScreenFrameLayout).removeView(mView);
                getCurrentFrameLayout().addView(mView, getCurrentLayoutParams());
            } else {
                mView.setLayoutParams(getCurrentLayoutParams());
            }
        } else {
            // `addView` must come first, because `updateOrientation` and
            // `updatePresenterConfiguration` only act once `isVisible` sees a parent.
            getCurrentFrameLayout().addView(mView, getCurrentLayoutParams());
            updateOrientation();
            updatePresenterConfiguration();
            updateSystemUiVisibility();
        }
        // Forces a new layout pass so changed margins or sizes take effect.
        mView.requestLayout();
    }

    @Override
    public void doHide() {
        if (isVisible()) {
            // Removing first makes `isVisible` false, so `updateOrientation` takes its release
            // branch and `updateSystemUiVisibility` asks for the system UI to show.
            getCurrentFrameLayout().removeView(mView);
            updateOrientation();
            updateSystemUiVisibility();
        }
    }


    @Override
    public Activity getActivity() {
        return mActivity;
    }

    public final ViewGroup.MarginLayoutParams getCurrentLayoutParams() {
        return mFullScreen ? mFullScreenParams : mEmbeddedParams;
    }

    @Override
    public Point getPosition(Point result) {
        // Screen position is the embedded layout's screen origin plus the margins; for example, a
        // layout at (0, 200) with margins 10 and 50 gives (10, 250). A new `Point` is returned.
        Point position = new Point();
        mEmbeddedFrameLayout.getLocationOnScreen(mTempIntArr);
        position.set(mEmbeddedParams.leftMargin + mTempIntArr[0], mEmbeddedParams.topMargin + mTempIntArr[1]);
        return position;
    }

    @Override
    public Point getSize(Point result) {
        Point size = new Point();
        // Until `setSize` runs these are `MATCH_PARENT` (-1), not pixel sizes.
        size.set(mEmbeddedParams.width, mEmbeddedParams.height);
        return size;
    }

    @Override
    public boolean isVisible() {
        // Visibility means the view is attached to some parent; `mView` being set is not enough.
        return mView != null && mView.getParent() != null;
    }

    @Override
    public void notifyLocationOnScreenChanged() {
        // Uses the view's own screen location but the embedded width and height; `mView` must be
        // non-null here.
        mView.getLocationOnScreen(mTempIntArr);
        notifyLocationOnScreenChanged(mTempIntArr[0], mTempIntArr[1], mEmbeddedParams.width, mEmbeddedParams.height);
    }

    /**
     * Builds the configuration for the new orientation with the current mode. If the view is
     * visible and that configuration is not allowed, it first tries flipping full-screen, then
     * flips the orientation of the original instead. For example, with mask 2|8 (landscape only),
     * embedded, rotating to portrait: 1 is disallowed, 4 is disallowed, so 2 is applied. If that
     * is also disallowed, `applyPresenterConfiguration` ignores it and nothing changes.
     */
    @Override
    public void onOrientationChanged(int newOrientation) {
        // Simulate a configuration change
        int newConfiguration = getPresenterConfiguration(newOrientation);

        // Adapt if needed
        if (isVisible() && !isPresenterConfigurationAllowed(newConfiguration)) {
            // 1st possible solution: switch full-screen configuration
            int otherConfiguration = switchPresenterConfigurationFullScreen(newConfiguration);
            if (!isPresenterConfigurationAllowed(otherConfiguration)) {
                // 2nd possible solution: switch orientation configuration
                otherConfiguration = switchPresenterConfigurationOrientation(newConfiguration);
            }

            // Apply the new configuration
            applyPresenterConfiguration(otherConfiguration);
        }
    }

    @Override
    public void onFullScreenModeChanged(boolean fullScreen) {
        super.onFullScreenModeChanged(fullScreen);
        // Runs after the superclass has updated the mode, so `mFullScreen` already holds the new
        // value when the system UI request is computed.
        updateSystemUiVisibility();
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        // Because the requested mode differs from the current one, flipping the current
        // configuration's full-screen bit yields the requested mode. If that is disallowed, the
        // orientation is flipped too and applied if allowed, for example portrait embedded (1)
        // with mask 1|8 goes to 8. Otherwise the request is ignored.
        if (fullScreen != mFullScreen) {
            int newConfiguration = getPresenterConfiguration(mConfiguration.orientation);
            int otherConfiguration = switchPresenterConfigurationFullScreen(newConfiguration);
            if (isPresenterConfigurationAllowed(otherConfiguration)) {
                if (fullScreen != mFullScreen) {
                    super.setFullScreen(fullScreen);
                }
            } else {
                otherConfiguration = switchPresenterConfigurationOrientation(otherConfiguration);
                if (isPresenterConfigurationAllowed(otherConfiguration)) {
                    applyPresenterConfiguration(otherConfiguration);
                }
            }
        }
    }

    @Override
    public boolean canToggleFullScreen() {
        // Toggling needs at least one full-screen and one embedded configuration in the mask.
        return (isPresenterConfigurationAllowed(LANDSCAPE_FULL_SCREEN) || isPresenterConfigurationAllowed(PORTRAIT_FULL_SCREEN))
                && (isPresenterConfigurationAllowed(LANDSCAPE_EMBEDDED) || isPresenterConfigurationAllowed(PORTRAIT_EMBEDDED));
    }

    @Override
    public void setPosition(int x, int y) {
        // Converts screen coordinates into margins relative to the embedded layout; for example, a
        // layout at (0, 200) with x=10, y=250 stores margins 10 and 50.
        mEmbeddedFrameLayout.getLocationOnScreen(mTempIntArr);
        x -= mTempIntArr[0];
        y -= mTempIntArr[1];
        if (x != mEmbeddedParams.leftMargin || y != mEmbeddedParams.topMargin) {
            mEmbeddedParams.leftMargin = x;
            mEmbeddedParams.topMargin = y;
            // In full-screen mode the new margins are only stored, and they take effect when the
            // view returns to embedded.
            if (isVisible() && !mFullScreen) {
                show();
            }
        }
    }

    @Override
    public void setSize(int width, int height) {
        // Like `setPosition`, it only re-shows when a value changed and the view is visible and
        // embedded.
        if (width != mEmbeddedParams.width || height != mEmbeddedParams.height) {
            mEmbeddedParams.width = width;
            mEmbeddedParams.height = height;
            if (isVisible() && !mFullScreen) {
                show();
            }
        }
    }

    /**
     * Disallowed configurations are ignored. The mode is toggled through the superclass, which
     * skips this class's allowed checks in `setFullScreen`. The orientation is forced only if
     * relax-when-visible is set or the activity is already relaxed, and this presenter registers
     * itself as a relaxer first if needed. For example, config 8 gives full-screen plus
     * `ORIENTATION_LANDSCAPE`.
     */
    public final void applyPresenterConfiguration(int newConfiguration) {
        if (isPresenterConfigurationAllowed(newConfiguration)) {
            // Full-screen / Embedded mode
            if ((newConfiguration == PORTRAIT_FULL_SCREEN || newConfiguration == LANDSCAPE_FULL_SCREEN) != mFullScreen) {
                super.setFullScreen(!mFullScreen);
            }

            // Portrait / Landscape mode
            if (mRelaxOrientationWhenVisible || OrientationManager.SingletonHolder.sInstance.isRelaxed(mActivity)) {
                OrientationManager orientationManager = OrientationManager.SingletonHolder.sInstance;
                int orientation = newConfiguration == PORTRAIT_FULL_SCREEN || newConfiguration == PORTRAIT_EMBEDDED ?
                        Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
                boolean canRotate = canRotate();
                if (!orientationManager.isRelaxed(mActivity)) {
                    orientationManager.relaxOrientation(this, mActivity);
                }
                orientationManager.forceOrientation(mActivity, orientation, canRotate);
            }
        }
    }

    public final int getPresenterConfiguration(int orientation) {
        int configuration;
        // Any orientation other than portrait, including undefined, maps to a landscape
        // configuration.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            configuration = mFullScreen ? PORTRAIT_FULL_SCREEN : PORTRAIT_EMBEDDED;
        } else {
            configuration = mFullScreen ? LANDSCAPE_FULL_SCREEN : LANDSCAPE_EMBEDDED;
        }
        return configuration;
    }

    /**
     * Swaps portrait and landscape and keeps the mode; values that are not one of the four flags
     * come back unchanged.
     */
    public final int switchPresenterConfigurationOrientation(int config) {
        int newConfig;
        switch (config) {
            case LANDSCAPE_EMBEDDED:
                newConfig = PORTRAIT_EMBEDDED;
                break;
            case PORTRAIT_EMBEDDED:
                newConfig = LANDSCAPE_EMBEDDED;
                break;
            case LANDSCAPE_FULL_SCREEN:
                newConfig = PORTRAIT_FULL_SCREEN;
                break;
            case PORTRAIT_FULL_SCREEN:
                newConfig = LANDSCAPE_FULL_SCREEN;
                break;
            default:
                newConfig = config;
        }
        return newConfig;
    }

    /**
     * Swaps embedded and full-screen and keeps the orientation; values that are not one of the
     * four flags come back unchanged.
     */
    public final int switchPresenterConfigurationFullScreen(int config) {
        int newConfig;
        switch (config) {
            case LANDSCAPE_EMBEDDED:
                newConfig = LANDSCAPE_FULL_SCREEN;
                break;
            case PORTRAIT_EMBEDDED:
                newConfig = PORTRAIT_FULL_SCREEN;
                break;
            case LANDSCAPE_FULL_SCREEN:
                newConfig = LANDSCAPE_EMBEDDED;
                break;
            case PORTRAIT_FULL_SCREEN:
                newConfig = PORTRAIT_EMBEDDED;
                break;
            default:
                newConfig = config;
        }
        return newConfig;
    }

    public final boolean isPresenterConfigurationAllowed(int configuration) {
        // A value passes if any of its bits is in the mask; 0 and values with no flag bits fail.
        return (configuration & mAllowedConfigurations) > 0;
    }

    /**
     * Only acts while the view is visible. The fallbacks, in order, flip full-screen, flip
     * orientation, then flip both; together with the original they cover all four configurations.
     * The exception is therefore reached only when the mask holds none of the four flags, for
     * example mask 0.
     */
    public final void updatePresenterConfiguration() {
        if (isVisible()) {
            // Orientation and full-screen
            int newConfiguration = getPresenterConfiguration(mConfiguration.orientation);

            // Try allowed configurations
            if ((newConfiguration & mAllowedConfigurations) <= 0) {
                // Try other configurations
                int[] otherConfigurationsToTry = new int[]{
                        switchPresenterConfigurationFullScreen(newConfiguration),
                        switchPresenterConfigurationOrientation(newConfiguration),
                        switchPresenterConfigurationOrientation(switchPresenterConfigurationFullScreen(newConfiguration))};
                // -1 works as "not found" because no flag is negative.
                int newConfigurationHash = -1;
                for (int i = 0; i < otherConfigurationsToTry.length; ++i) {
                    if (isPresenterConfigurationAllowed(otherConfigurationsToTry[i])) {
                        newConfigurationHash = otherConfigurationsToTry[i];
                        break;
                    }
                }

                if (newConfigurationHash != -1) {
                    newConfiguration = newConfigurationHash;
                } else {
                    throw new IllegalStateException("Allowed configuration not found");
                }
            }

            // Apply that!
            applyPresenterConfiguration(newConfiguration);
        }
    }

    /**
     * Holds a relaxed orientation only while the flag is set, both orientations are allowed and
     * the view is attached. Otherwise this presenter is removed from the activity's keys. When the
     * last key goes, the rotation-settings observer and orientation listener are stopped and the
     * activity's initial requested orientation is restored. If `info.mActivity.get()` returns
     * null, that cleanup is skipped.
     */
    public final void updateOrientation() {
        if (mRelaxOrientationWhenVisible && canRotate() && isVisible()) {
            OrientationManager.SingletonHolder.sInstance.relaxOrientation(this, mActivity);
        } else {
            // Release this presenter's hold on the orientation and restore the initial one when no one is left
            OrientationManager orientationManager = OrientationManager.SingletonHolder.sInstance;
            OrientationManager.OrientationInfo info = orientationManager.mMap.get(mActivity);
            if (info != null && info.mKeys.contains(this)) {
                info.mKeys.remove(this);
                if (info.mKeys.size() == 0) {
                    Activity activity = info.mActivity.get();
                    if (activity != null) {
                        info.mAccelerometerRotationSettingsObserver.unregister();
                        orientationManager.stopOrientationEventListener();
                        activity.setRequestedOrientation(info.mInitialOrientation);
                        orientationManager.stopOrientationEventListener();
                        info.mPending = false;
                    }
                }
            }
        }
    }

    public final void updateSystemUiVisibility() {
        // System UI is hidden only when the view is both visible and full-screen.
        boolean show = !mFullScreen || !isVisible();
        // Posts only when the requested state changes. Removing the pending runnable first leaves
        // at most one update queued, and the update runs on a later pass of the handler.
        if (mSystemUiVisibilityHelper.mRequestSystemUiVisible != show) {
            mSystemUiVisibilityHelper.mRequestSystemUiVisible = show;
            mSystemUiVisibilityHelper.mHandler.removeCallbacks(mSystemUiVisibilityHelper.mUpdateSystemUiVisibilityRunnable);
            mSystemUiVisibilityHelper.mHandler.postDelayed(mSystemUiVisibilityHelper.mUpdateSystemUiVisibilityRunnable, 0L);
        }
    }

    public final boolean canRotate() {
        // Rotation needs at least one portrait and one landscape configuration in the mask.
        return (isPresenterConfigurationAllowed(PORTRAIT_FULL_SCREEN) || isPresenterConfigurationAllowed(PORTRAIT_EMBEDDED))
                && (isPresenterConfigurationAllowed(LANDSCAPE_FULL_SCREEN) || isPresenterConfigurationAllowed(LANDSCAPE_EMBEDDED));
    }

    public final ViewGroup getCurrentFrameLayout() {
        return mFullScreen ? mFullScreenFrameLayout : mEmbeddedFrameLayout;
    }
}
