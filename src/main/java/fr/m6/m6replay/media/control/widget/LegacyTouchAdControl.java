/*
 * Runs a touch control over ad playback. bindPlayer takes the title, buttons bar, play/pause,
 * fullscreen and resume views from the inflated layout and sets their icons. A downward drag
 * pauses the player past a height threshold and resumes it when the same drag comes back, and
 * onStatusChanged and onResumed keep that pause in force. The title always shows the
 * unknown-duration label, and its visibility, like the buttons bar background and the info text,
 * follows the playing state. release() returns the drag, listener, visibility and suspension state
 * to their initial values.
 */
package fr.m6.m6replay.media.control.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.player.view2.PlayerEventsSource;

import fr.m6.m6replay.media.control.AdControl;

import fr.m6.m6replay.media.MediaPlayer;
import fr.m6.m6replay.media.player.PlayerState;
import fr.m6.m6replay.widget.LegacySimpleTouchControl;
import fr.evradex.app.R;

import gestures.GestureSettings;

import app.cast4.ViewClickHandler;

import java.util.HashSet;

import navigation.NavigationTarget;

import sideview.SideViewController;

import app.overlay.ActivityOverlayController;
import app.overlay.OverlayController;
import app.overlay.FullscreenOverlay;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

public class LegacyTouchAdControl extends LegacySimpleTouchControl implements PlayerEventsSource, AdControl {

    /**
     * True while the latest drag is beyond the threshold; wasPausedByDrag records that this
     * control issued the pause, so only that pause is later undone.
     */
    public boolean pausedForDrag;
    public boolean wasPausedByDrag = false;
    /**
     * Set by onSuspended and cleared by onResumed and release; while it is set, drags neither
     * pause nor resume a player that is paused or idle.
     */
    public boolean suspended;
    public boolean idle = true;
    public PlayerEventsSource.StateListener adListener;
    public View titleGroup;
    public View infoTextView;

    /*
     * Pauses the player while it is dragged beyond the configured threshold and resumes it
     * once the drag that paused it goes back under that threshold.
     */
    @Override
    public final void onDrag(int scrollX, int scrollY, int controlWidth, int controlHeight) {
        if (getPlayer() != null) {
            // The threshold is the control height times the absolute drag ratio, capped at 1 and
            // truncated to an int. A height of 600 and a ratio of 0.3 give 180, so scrollY -200
            // pauses and -100 does not; a ratio of -1.5 gives 600.
            pausedForDrag =
                    scrollY < -((int) (controlHeight * Math.min(Math.abs(GestureSettings.getInstance().getDragPauseRatio()), 1.0f)));

            // pausedForDrag is updated before this early return, so onResumed still sees where the
            // drag stands even when play and pause are skipped here.
            if (isPausedOrIdle() && suspended) {
                return;
            }

            if (pausedForDrag) {
                wasPausedByDrag = true;
                getPlayer().pause();
            } else if (wasPausedByDrag) {
                wasPausedByDrag = false;
                getPlayer().play();
            }
        }
    }

    // region State listeners

    @Override
    public final void onStatusChanged(PlayerState playerState, PlayerState.Status status) {
        super.onStatusChanged(playerState, status);
        // If playback starts again while the drag is still past the threshold, it is paused at
        // once, so the drag pause holds.
        if (status == PlayerState.Status.PLAYING && pausedForDrag && getPlayer() != null) {
            getPlayer().pause();
        }
    }
    // endregion State listeners

    // region Control

    @Override
    public final void hideControls() {
        super.hideControls();

        refreshTitle();

        if (mediaPlayer.getPlaybackTracker() != null) {
            ((ActivityOverlayController) mediaPlayer.getPlaybackTracker()).notifyBoundsChanged();
        }

        // Unless idle, all views are hidden after the base hides the controls; release makes them
        // visible again.
        if (!idle) {
            setVisibilityOnAll(View.INVISIBLE);
        }
    }

    @Override
    public final void updateControlsVisibility() {
        super.updateControlsVisibility();
        // The ad's play/pause (mRewindButton, which the base shows only while paused) shows in every
        // state: while the ad plays it reads Pause.
        mRewindButton.setVisibility(View.VISIBLE);

        // The buttons bar background and the info text show while playing or paused or idle, and
        // otherwise become transparent or hidden; the title shows only while playing.
        boolean visible = isPlaying() || isPausedOrIdle();
        titleGroup.setVisibility(isPlaying() ? View.VISIBLE : View.INVISIBLE);
        mMainView.setBackgroundColor(visible ? ContextCompat.getColor(getContext(), R.color.player_buttons_bar_bg_color) : Color.TRANSPARENT);
        infoTextView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /*
     * Re-applies the player's current position once the side view is hidden, unless idle.
     */
    @Override
    public final void onSideViewHidden() {
        if (!idle && getPlayer() != null) {
            getPlayer().seekTo(getPlayer().getCurrentPosition());
        }
    }

    /*
     * Notifies the ad listener of taps made while the controls are visible.
     */
    @Override
    public final boolean onSingleTap(MotionEvent event) {
        // Visibility is checked before super handles the tap, so it reflects the state in which
        // the tap was made; super runs in every case.
        if (isControlVisible()) {
            if (adListener != null) {
                adListener.onStateChanged();
            }
        }
        return super.onSingleTap(event);
    }

    @Override
    public final boolean isTouchDisabled() {
        return false;
    }

    /** The ad has a single surface, always shown, as in the error control. */
    @Override
    public final boolean isSurfaceVisible() {
        return true;
    }

    /*
     * Resets the drag and ad state.
     */
    @Override
    public final void release() {
        // The base release runs first, then every field this class adds goes back to its initial
        // value.
        super.release();

        pausedForDrag = false;
        wasPausedByDrag = false;

        adListener = null;
        setVisibilityOnAll(View.VISIBLE);
        idle = true;

        suspended = false;
    }

    @Override
    public final void onSuspended() {
        super.onSuspended();

        suspended = true;
    }

    @Override
    public final void onResumed() {
        // While a drag pause is active, the base resume is skipped and the overlay's ready
        // listeners are called instead. They sit in a HashSet, so the order of calls is
        // unspecified. suspended is cleared on every path.
        if (pausedForDrag) {
            if (mediaPlayer.getPlaybackTracker() != null) {
                suspended = false;

                for (FullscreenOverlay.OverlayReadyListener listener : (HashSet<FullscreenOverlay.OverlayReadyListener>) ((OverlayController) mediaPlayer.getPlaybackTracker()).stateListeners) {
                    listener.onOverlayReady();
                }
            }
        } else {
            super.onResumed();
        }

        suspended = false;
    }

    // endregion Control

    @SuppressLint("InflateParams")
    @Override
    public final View createView(Context context) {
        // A null root means the root's parent layout attributes are ignored and the view comes
        // back unattached; the lint warning for this is suppressed.
        return LayoutInflater.from(context).inflate(R.layout.player_ad_control, null);
    }

    // region Ad view

    @Override
    public final void bindPlayer(MediaPlayer mediaPlayer, NavigationTarget navigationTarget) {
        super.bindPlayer(mediaPlayer, navigationTarget);

        View rootView = this.rootView;

        contentView = rootView;
        mPrimaryTextView = (TextView) rootView.findViewById(R.id.title);

        mMainView = rootView.findViewById(R.id.buttons);

        // The same play_pause view is added through addImageView2 and also stored as
        // mRewindButton, the button that updateControlsVisibility keeps visible.
        addImageView2((ImageView) rootView.findViewById(R.id.play_pause));
        // The button that updateControlsVisibility scales with the buttons bar (mMainView).
        mRewindButton = (ImageView) rootView.findViewById(R.id.play_pause);
        addImageView((ImageView) rootView.findViewById(R.id.fullscreen));

        ImageView resume = (ImageView) rootView.findViewById(R.id.resume);
        resumeButton = resume;
        // The resume button is optional in the layout; without it no listener is set and
        // resumeButton stays null.
        if (resume != null) {
            resume.setOnClickListener(new ViewClickHandler(this, 10));
        }

        mBottomView = rootView.findViewById(R.id.paused_background);

        int rightWidth = getContext().getResources().getDimensionPixelSize(R.dimen.player_right_side_view_width);
        SideViewController sideViewController = this.mSideViewController;
        sideViewController.setRightSize(rightWidth);
        sideViewController.setBottomSize(-2);

        // Two icon pairs are set for the base class: the embed and fullscreen selectors, and the
        // pause and play selectors.
        activeImageRes = R.drawable.ico_embed_selector;
        inactiveImageRes = R.drawable.ico_fullscreen_selector;
        mActiveImageResource = R.drawable.ico_pause_selector;
        mInactiveImageResource = R.drawable.ico_play_selector;

        bindUpButton(rootView.findViewById(R.id.up_button));
        titleGroup = rootView.findViewById(R.id.title_group);
        infoTextView = rootView.findViewById(R.id.info_text);
    }

    public final void refreshTitle() {
        // Always the same unknown-duration label, parsed as legacy-mode HTML so markup in the
        // string resource renders; this runs on every position change and from hideControls.
        String label = getContext().getString(R.string.player_adDurationUnknown_title);
        mPrimaryTextView.setText(HtmlCompat.fromHtml(label, HtmlCompat.FROM_HTML_MODE_LEGACY));

        boolean visible = isPlaying();
        titleGroup.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final void onPositionChanged(PlayerState playerState, long position) {
        refreshTitle();
    }

    @Override
    public final void setOnStateChangedListener(PlayerEventsSource.StateListener listener) {
        adListener = listener;
    }

    @Override
    public final boolean isGestureEnabled() {
        // Gestures work only while a state listener is set; release clears the listener and so
        // turns them off.
        return adListener != null;
    }

    // endregion Ad view

    // AdControl's entry points that LegacySimpleTouchControl does not hand over.
    @Override
    public final void reset() {
    }

    @Override
    public final void onLocationOnScreenChanged(int x, int y, int width, int height) {
    }
}
