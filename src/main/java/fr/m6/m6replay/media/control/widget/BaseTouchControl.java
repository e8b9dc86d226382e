/*
 * Base player overlay that fades a content view in and out with 150 ms alpha animators and hides
 * it again after a 5 second idle delay. createFadeAnimator builds both directions. hide and
 * setControlVisible(true) each cancel the opposite running animator before starting their own.
 * scheduleHide posts hideRunnable on rootView, and the window attach and detach callbacks re-arm
 * or drop that post. The fields contentView, rootView, mediaPlayer and mediaView must be set
 * before the methods that read them run.
 */
package fr.m6.m6replay.media.control.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;

import control.HideRunnable;
import app.player.view2.PlayerView;

import fr.m6.m6replay.media.MediaController;
import fr.m6.m6replay.media.MediaPlayer;
import fr.m6.m6replay.media.item.MediaItem;

import java.util.concurrent.TimeUnit;

import navigation.NavigationTarget;

public abstract class BaseTouchControl implements PlayerView, View.OnAttachStateChangeListener {

    public static final long HIDE_DELAY_MS = TimeUnit.SECONDS.toMillis(5);

    /**
     * Returns an unstarted 150 ms alpha animator. A visible view starts from its current alpha,
     * and a hidden one starts from 0 when showing or 1 when hiding. Example: hiding a visible view
     * at alpha 0.6 fades 0.6 to 0 and leaves it GONE with alpha reset to 1.
     */
    public static Animator createFadeAnimator(final View targetView, final boolean show) {
        // Save existing layer type to restore it at the end
        final int layerType = targetView.getLayerType();
        // Start from the current alpha if the view is visible
        float startAlpha = 0;
        if (targetView.getVisibility() == View.VISIBLE) {
            startAlpha = targetView.getAlpha();
        } else {
            startAlpha = show ? 0 : 1;
        }
        float endAlpha = show ? 1 : 0;

        Animator animator = ObjectAnimator.ofFloat(targetView, View.ALPHA, startAlpha, endAlpha);
        animator.setDuration(150);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationStart(final Animator animation) {
                // Enable hardware layer during the animation
                targetView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                // Make the view visible before fading
                targetView.setVisibility(View.VISIBLE);
            }

            @Override
            public final void onAnimationEnd(final Animator animation) {
                // Property ALPHA has been animated, but visibility must be updated separately
                if (!show) {
                    targetView.setVisibility(View.GONE);
                }
                // Alpha goes back to 1 so that a later non-animated setVisibility(VISIBLE) shows
                // the view opaque. ValueAnimator.cancel() also delivers onAnimationEnd, so a hide
                // that is cut short still ends GONE.
                targetView.setAlpha(1);
                // Restore saved layer type
                targetView.setLayerType(layerType, null);
            }

            @Override
            public final void onAnimationCancel(final Animator animation) {
            }

            @Override
            public final void onAnimationRepeat(final Animator animation) {
            }
        });
        return animator;

    }

    /**
     * Posted on rootView by scheduleHide and removed by cancelHide; scheduleHide removes any
     * earlier post first, so at most one is pending.
     */
    public final HideRunnable hideRunnable = new HideRunnable(this, 3);

    public View contentView;

    public ObjectAnimator showAnimator;

    public ObjectAnimator hideAnimator;

    public MediaPlayer mediaPlayer;

    public NavigationTarget mediaView;

    public View rootView;

    @Override
    public abstract void onMutedChanged(final boolean muted);

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        // Does nothing
    }

    public final Context getContext() {
        // Requires mediaView to be a MediaController; any other NavigationTarget makes this cast
        // throw.
        return ((MediaController) mediaView).playerViews.rootView.getContext();
    }

    public abstract View createView(final Context context);

    /**
     * Does nothing without a content view or while a hide is already running. Otherwise it cancels
     * a running show, so only the hide drives alpha, then fades out from the current alpha.
     */
    public void hide() {
        if (contentView == null) {
            return;
        }

        // if the hide animation is running, ignore
        if (hideAnimator != null && hideAnimator.isRunning()) {
            return;
        }
        // if the show animation is running, stop it
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }

        hideAnimator = (ObjectAnimator) createFadeAnimator(contentView, false);
        hideAnimator.start();
    }

    /**
     * Shows the content view at once with no fade, restarts the 5 second hide timer and reports
     * the player's mute state; mediaPlayer must be non-null.
     */
    @Override
    public void hideControls() {
        setControlVisible(false);
        scheduleHide();
        onMutedChanged(mediaPlayer.isMuted());
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public void onViewAttachedToWindow(final View v) {
        // Re-arms the timer after reattachment, since detaching removed any pending post.
        if (isControlVisible()) {
            scheduleHide();
        }
    }

    @Override
    public final void onViewDetachedFromWindow(final View view) {
        cancelHide();
    }

    public final boolean isControlVisible() {
        // True only while the content view is VISIBLE and not fading out, so a view in mid-hide
        // already counts as hidden.
        return contentView != null && contentView.getVisibility() == View.VISIBLE && (hideAnimator == null || !hideAnimator.isRunning());
    }

    public final void scheduleHide() {
        // Only visible controls get a timer, and the old post is removed first, so the 5 second
        // delay restarts from now.
        if (isControlVisible()) {
            cancelHide();
            rootView.postDelayed(hideRunnable, HIDE_DELAY_MS);
        }
    }

    public final void cancelHide() {
        rootView.removeCallbacks(hideRunnable);
    }

    /**
     * With animated true this mirrors hide: it ignores a repeated show, cancels a running hide,
     * then fades in. With false it only sets VISIBLE.
     */
    public void setControlVisible(final boolean animated) {
        if (animated) {
            if (contentView == null) {
                return;
            }

            // if the show animation is running, ignore
            if (showAnimator != null && showAnimator.isRunning()) {
                return;
            }
            // if the hide animation is running, stop it
            if (hideAnimator != null && hideAnimator.isRunning()) {
                // Cancelling runs the hide's end listener, which leaves the view GONE, so the show
                // animator built next starts from alpha 0.
                hideAnimator.cancel();
            }

            showAnimator = (ObjectAnimator) createFadeAnimator(contentView, true);
            showAnimator.start();
        } else {
            if (contentView != null) {
                contentView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBoundsChanged(final int left, final int top, final int right, final int bottom) {
    }

    public abstract boolean isTouchDisabled();

    public abstract boolean isSurfaceVisible();

    public final boolean isPlaying() {
        return mediaPlayer.isMuted();
    }

    public final MediaItem getCurrentMediaItem() {
        final MediaPlayer mediaPlayer = this.mediaPlayer;
        return mediaPlayer != null ? mediaPlayer.getMediaItem() : null;
    }

    @Override
    public final View getView() {
        return rootView;
    }
}
