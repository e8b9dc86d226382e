/*
 * Base control that shows its content view and hides it again after a timeout. Showing and hiding
 * are either immediate, through visibility, or a 150 ms alpha fade, and starting one fade cancels
 * a running opposite fade. scheduleHideControl posts mVisibilityRunnable on mView five seconds
 * ahead and replaces any earlier post. User actions and attaching to a window restart that timer
 * while the content is visible, and detaching cancels it. Subclasses supply createView and decide
 * through canHideControl whether the timer may hide.
 */
package fr.m6.m6replay.media.control.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import fr.m6.m6replay.media.MediaPlayer;
import fr.m6.m6replay.media.MediaPlayerController;
import fr.m6.m6replay.media.MediaPlayerImpl;
import fr.m6.m6replay.media.control.Control;
import fr.m6.m6replay.media.item.MediaItem;

import java.util.concurrent.TimeUnit;

public abstract class AbstractControl implements Control, View.OnAttachStateChangeListener {

    /**
     * Five seconds expressed in milliseconds (5000), the delay before a scheduled hide runs.
     */
    public final static long DEFAULT_CONTROL_DISPLAY_TIME = TimeUnit.SECONDS.toMillis(5);

    public MediaPlayer mMediaPlayer;
    public MediaPlayerController mMediaPlayerController;

    public View mView;
    public View mContentView;
    public Animator mShowControlAnimator;
    public Animator mHideControlAnimator;

    /**
     * postDelayed runs this on the view's thread, and both conditions are checked again at run
     * time. A control that was hidden, or became unhideable, in the meantime is left alone.
     */
    public Runnable mVisibilityRunnable = new Runnable() {
        @Override
        public void run() {
            if (canHideControl() && isControlVisible()) {
                hideControl(true);
            }
        }
    };

    public void cancelScheduleHideControl() {
        mView.removeCallbacks(mVisibilityRunnable);
    }

    public Context getContext() {
        // Needs the controller's views to be a MediaPlayerImpl.ViewHolder; any other type throws
        // ClassCastException here.
        return ((MediaPlayerImpl.ViewHolder) mMediaPlayerController.getMediaPlayerViews()).getControlViewGroup().getContext();
    }

    public MediaItem getMediaItem() {
        return mMediaPlayer != null ? mMediaPlayer.getMediaItem() : null;
    }

    @Override
    public View getView() {
        return mView;
    }

    public void hideControl(boolean anim) {
        if (anim) {
            if (mContentView != null) {
                // A hide that is already running is left to finish rather than restarted, so
                // repeated calls do not reset the fade.
                if (mHideControlAnimator == null || !mHideControlAnimator.isRunning()) {
                    if (mShowControlAnimator != null && mShowControlAnimator.isRunning()) {
                        // Cancelling the show fade first keeps the two fades from ever running at
                        // once.
                        mShowControlAnimator.cancel();
                    }
                    // A new animator is built on every call, so its start alpha reflects the
                    // view's current state.
                    mHideControlAnimator = createAppearanceAnimator(mContentView, false);
                    mHideControlAnimator.start();
                }
            }
        } else {
            if (mContentView != null) {
                mContentView.setVisibility(View.GONE);
            }
        }
    }

    public boolean isControlVisible() {
        // Content midway through a fade-out already counts as hidden, so the timer and user
        // actions treat it as not visible.
        boolean controlVisible = (mContentView != null)
                && (mContentView.getVisibility() == View.VISIBLE)
                && (mHideControlAnimator == null || !mHideControlAnimator.isRunning());
        return controlVisible;
    }

    public boolean isFullScreen() {
        return mMediaPlayer.isFullScreen();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public abstract void onFullScreenModeChanged(boolean fullscreen);

    @Override
    public void onLocationOnScreenChanged(int screenState, int outsetsPixels, int rectApparentWidth, int rectApparentHeight) {

    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Rearms the timer after reattachment, because detaching cancelled any pending hide.
        if (isControlVisible()) {
            scheduleHideControl();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        cancelScheduleHideControl();
    }

    public void reportUserAction() {
        // Only a visible control restarts the timer; a user action does not show a hidden control
        // here.
        if (isControlVisible()) {
            scheduleHideControl();
        }
    }

    public abstract View createView(Context context);

    /**
     * Fades alpha to 1 when showing or to 0 when hiding. The start alpha is the current alpha if
     * the view is VISIBLE, otherwise 0 for a show or 1 for a hide. For example, showing a GONE
     * view runs 0 to 1, and showing a visible view at alpha 0.4 runs 0.4 to 1.
     */
    public static Animator createAppearanceAnimator(final View view, boolean show) {
        final int visibility = show ? View.VISIBLE : View.GONE;
        final float initialAlpha = view.getVisibility() == View.VISIBLE ? view.getAlpha() : (show ? 0F : 1F);
        float alpha = show ? 1F : 0F;
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, initialAlpha, alpha);
        alphaAnimator.setDuration(150);
        final int layerType = view.getLayerType();
        alphaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The view is made VISIBLE at the start so that even a hide from GONE can be seen.
                // The fade draws on a hardware layer.
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls this after cancel, so a hide cancelled by showControl still
                // ends GONE. The new show fade then starts from 0 and sets VISIBLE again. Alpha is
                // reset to 1 and the saved layer type is restored.
                if (!show) {
                    view.setVisibility(visibility);
                }
                view.setAlpha(1F);
                view.setLayerType(layerType, null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        return alphaAnimator;
    }

    /**
     * Schedules the hide of the control after DEFAULT_CONTROL_DISPLAY_TIME ms.
     */
    public void scheduleHideControl() {
        // Cancelling first keeps at most one hide pending, so each call restarts the full five
        // seconds.
        cancelScheduleHideControl();
        mView.postDelayed(mVisibilityRunnable, DEFAULT_CONTROL_DISPLAY_TIME);
    }

    @Override
    public void setup() {
        // Shows the content at once, arms the timer, then syncs with the player's current
        // full-screen state; mMediaPlayer must already be set.
        showControl(false);

        scheduleHideControl();

        onFullScreenModeChanged(mMediaPlayer.isFullScreen());
    }

    public void showControl(boolean anim) {
        if (anim) {
            if (mContentView != null) {
                if (mShowControlAnimator == null || !mShowControlAnimator.isRunning()) {
                    if (mHideControlAnimator != null && mHideControlAnimator.isRunning()) {
                        mHideControlAnimator.cancel();
                    }
                    mShowControlAnimator = createAppearanceAnimator(mContentView, true);
                    mShowControlAnimator.start();
                }
            }
        } else {
            if (mContentView != null) {
                mContentView.setVisibility(View.VISIBLE);
            }
        }
    }

    public abstract boolean canHideControl();

    public abstract boolean canShowControl();

}
