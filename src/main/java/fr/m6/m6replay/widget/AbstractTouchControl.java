/*
 * Base touch layer for a player control. init stores the media player and controller, builds the
 * view, and routes its touches through a gesture detector, so that a confirmed single tap toggles
 * the control's visibility. Full-screen and up buttons are collected into two sets. A full-screen
 * click reports tagging, reports a user action and toggles full screen, while an up click resets
 * the media player. onFullScreenModeChanged then swaps the full-screen icons and decides which of
 * the two sets are shown.
 */
package fr.m6.m6replay.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import tagging.TaggingPlanSet;
import fr.m6.m6replay.media.FullScreenable;
import fr.m6.m6replay.media.MediaPlayer;
import fr.m6.m6replay.media.MediaPlayerController;
import fr.m6.m6replay.media.control.widget.AbstractControl;

import java.util.HashSet;
import java.util.Set;

public abstract class AbstractTouchControl extends AbstractControl {

    @DrawableRes
    public int mFullScreenIconResId;

    @DrawableRes
    public int mEmbeddedIconResId;

    public final Set<ImageView> mFullScreenButtonSet = new HashSet<>();
    public final Set<View> mUpButtonSet = new HashSet<>();

    @Override
    public void init(MediaPlayer mediaPlayer, MediaPlayerController mediaPlayerController) {
        mMediaPlayer = mediaPlayer;
        mMediaPlayerController = mediaPlayerController;
        mView = createView(getContext());
        mView.addOnAttachStateChangeListener(this);

        GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                return AbstractTouchControl.this.onSingleTapConfirmed(motionEvent);
            }

            @Override
            public boolean onDown(MotionEvent motionEvent) {
                // Claiming the down event makes the touch listener return true, so the view keeps
                // receiving the rest of the gesture. Without it, the detector would never see
                // enough events to confirm a single tap.
                return true;
            }
        });

        // Consumes the event only while taps are handled and the detector took it. Otherwise it
        // returns false and the view's default touch handling applies.
        mView.setOnTouchListener((v, event) -> {
            if (isHandlingTaps() && gestureDetector.onTouchEvent(event)) {
                return true;
            }

            return false;
        });
    }

    public boolean isHandlingTaps() {
        return true;
    }

    public void addFullScreenButton(ImageView fullScreenButton) {
        if (fullScreenButton != null) {
            mFullScreenButtonSet.add(fullScreenButton);
            fullScreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFullScreenButtonClicked();
                    reportUserAction();
                    mMediaPlayer.toggleFullScreen();
                }
            });
        }
    }

    public void addUpButton(View upButton) {
        if (upButton != null) {
            mUpButtonSet.add(upButton);
            upButton.setOnClickListener(this::onUpButtonClicked);
        }
    }

    public final <T extends View> void setViewSetVisibility(Set<T> viewSet, int visibility) {
        for (T view: viewSet) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Hook for subclasses; the base returns the proposed visibility unchanged. Whatever it returns
     * is still forced to GONE when full screen can't be toggled.
     */
    public int overrideFullScreenButtonsVisibility(int visibility) {
        return visibility;
    }

    public boolean canToggleFullScreen() {
        FullScreenable headerView = mMediaPlayer.getPresenter();
        return headerView != null && headerView.canToggleFullScreen();
    }

    /**
     * Visible and hideable means hide, and hidden and showable means show. Any other mix changes
     * nothing, but the tap is still reported as a user action and consumed.
     */
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        if (isControlVisible() && canHideControl()) {
            hideControl(true);
        } else if (!isControlVisible() && canShowControl()) {
            showControl(true);
        }
        reportUserAction();
        return true;
    }

    public void onUpButtonClicked(View view) {
        mMediaPlayer.reset();
    }

    /**
     * The click handler calls this before toggleFullScreen, so the state reported is the mode at
     * the moment of the click.
     */
    public void onFullScreenButtonClicked() {
        TaggingPlanSet.INSTANCE.reportPlayerFullscreenClick(mMediaPlayer.isFullScreen());
    }

    @Override
    public void onFullScreenModeChanged(boolean fullScreenMode) {
        @DrawableRes int iconResId;

        // Update image
        if (fullScreenMode) {
            // In full screen the buttons get the embedded icon, otherwise the full-screen icon.
            iconResId = mEmbeddedIconResId;
        } else {
            iconResId = mFullScreenIconResId;
        }
        for (ImageView fullScreenButton: mFullScreenButtonSet) {
            fullScreenButton.setImageResource(iconResId);
        }

        int fullScreenVisibility = overrideFullScreenButtonsVisibility(View.VISIBLE);
        if (!canToggleFullScreen()) {
            fullScreenVisibility = View.GONE;
        }
        setViewSetVisibility(mFullScreenButtonSet, fullScreenVisibility);

        int upVisibility = View.GONE;
        // Up buttons show only when fullScreenMode is true and full screen can't be toggled, which
        // is the same case that hides the full-screen buttons. For example, true with
        // canToggleFullScreen false gives VISIBLE, and every other combination gives GONE.
        if (fullScreenMode && !canToggleFullScreen()) {
            upVisibility = View.VISIBLE;
        }
        setViewSetVisibility(mUpButtonSet, upVisibility);
    }
}
