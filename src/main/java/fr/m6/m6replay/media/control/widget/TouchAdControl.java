/*
 * Player overlay shown during ad playback that pauses the ad when the player view moves too far
 * above the top of the screen and resumes it when it comes back, unless the user paused it. The
 * presenter reports the view's position to onLocationOnScreenChanged, which sets mObscured.
 * onStateChanged and play check that flag so playback can't restart while the view is hidden.
 * setup asks the presenter for a fresh position report, and reset clears both flags so the next ad
 * starts unobscured.
 */
package fr.m6.m6replay.media.control.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import fr.m6.m6replay.media.MediaPlayer;
import fr.m6.m6replay.media.MediaPlayerController;
import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.media.control.AdControl;
import fr.m6.m6replay.media.player.PlayerState;
import fr.m6.m6replay.widget.SimpleVideoControl;
import fr.evradex.app.R;

public class TouchAdControl extends SimpleVideoControl implements AdControl {

    /**
     * Set only when this control paused the player because of visibility, so coming back on screen
     * resumes only the pauses this control caused.
     */
    public boolean mPausedBecauseObscured = false;
    /**
     * Result of the latest position check: true while the view's top sits above the screen by more
     * than the configured share of its height.
     */
    public boolean mObscured;
    public View mTitleGroup;
    public View mInfoTextView;

    @Override
    @SuppressLint("InflateParams")
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.player_ad_control, null);
    }

    @Override
    public void init(MediaPlayer mediaPayer, MediaPlayerController mediaPlayerController) {
        super.init(mediaPayer, mediaPlayerController);

        View view = mView;

        // The whole inflated layout serves as the content view.
        mContentView = view;

        setMTitleTextView((TextView) view.findViewById(R.id.title));
        setMButtonsView(view.findViewById(R.id.buttons));

        addPlayPauseButton((ImageView) view.findViewById(R.id.play_pause));
        addFullScreenButton((ImageView) view.findViewById(R.id.fullscreen));
        setMResumeImageView((ImageView) view.findViewById(R.id.resume));
        // The resume image is optional in the layout. Its tap goes through play(), so it can't
        // restart an obscured ad.
        if (getMResumeImageView() != null) {
            getMResumeImageView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    play();
                }
            });
        }

        setMPausedView(view.findViewById(R.id.paused_background));

        Resources res = getContext().getResources();
        int rightSideSize = res.getDimensionPixelSize(R.dimen.player_right_side_view_width);
        mSideViewHelper.setRightSideSize(rightSideSize);
        mSideViewHelper.setBottomSideSize(ViewGroup.LayoutParams.WRAP_CONTENT);

        mEmbeddedIconResId = R.drawable.ico_embed_selector;
        mFullScreenIconResId = R.drawable.ico_fullscreen_selector;
        setMPlayIconResId(R.drawable.ico_play_selector);
        setMPauseIconResId(R.drawable.ico_pause_selector);

        addUpButton(view.findViewById(R.id.up_button));

        mTitleGroup = view.findViewById(R.id.title_group);
        mInfoTextView = view.findViewById(R.id.info_text);
    }

    @Override
    public boolean isHandlingTaps() {
        return false;
    }

    @Override
    public boolean canHideControl() {
        return false;
    }

    @Override
    public void onLocationOnScreenChanged(int x, int y, int width, int height) {
        if (mPlayer != null) {
            // Takes the absolute value of the configured level and caps it at 1, so the threshold
            // never goes past the full view height.
            float obscuringRatio = Math.min(Math.abs(MediaTrackExtKt.sConfig.getFloat("pauseAdVisibilityLevel")), 1f);
            // Example: a height of 400 and a ratio of 0.5 give a threshold of -200, so y = -250
            // counts as obscured and y = -150 does not.
            mObscured = y < -(int) (height * obscuringRatio);
            // A pause the user chose is left alone. Otherwise the ad is paused on each obscured
            // report and resumed only if this control paused it.
            if (!isPaused() || !mPausedByUser) {
                if (mObscured) {
                    mPausedBecauseObscured = true;
                    mPlayer.pause();
                } else if (mPausedBecauseObscured) {
                    mPausedBecauseObscured = false;
                    mPlayer.play();
                }
            }
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        isControlVisible();
        return super.onSingleTapConfirmed(e);
    }

    @Override
    public void onStateChanged(PlayerState playerState, PlayerState.Status status) {
        super.onStateChanged(playerState, status);

        // Playback that starts while the view is obscured, whatever started it, is paused again at
        // once.
        if (status == PlayerState.Status.PLAYING && mObscured && mPlayer != null) {
            mPlayer.pause();
        }
    }

    @Override
    public void onTick(PlayerState playerState, long position) {
        updateTitle(position);
    }

    @Override
    public void play() {
        // While obscured, playback isn't started. The user-pause flag is cleared so later position
        // reports are no longer blocked by it, and the presenter is asked to reset its transforms.
        if (!mObscured) {
            super.play();
        } else {
            if (mMediaPlayer.getPresenter() != null) {
                mPausedByUser = false;
                mMediaPlayer.getPresenter().requestResetTransforms();
            }
        }
    }

    @Override
    public void reset() {
        super.reset();
        // Cleared so a reused control neither starts the next ad paused nor resumes it on the
        // first position report.
        mObscured = false;
        mPausedBecauseObscured = false;
    }

    @Override
    public void setup() {
        super.setup();

        // Shows the title before any tick arrives.
        updateTitle(0);

        // Ask the presenter to report the current on-screen location again
        if (mMediaPlayer.getPresenter() != null) {
            mMediaPlayer.getPresenter().notifyLocationOnScreenChanged();
        }
    }

    /**
     * The title text is a fixed string resource parsed as legacy HTML, and the title group is
     * shown only in full screen.
     */
    public final void updateTitle(long position) {
        String titleText;
        titleText = getContext().getString(R.string.player_adDurationUnknown_title);

        getMTitleTextView().setText(HtmlCompat.fromHtml(titleText, HtmlCompat.FROM_HTML_MODE_LEGACY));
        mTitleGroup.setVisibility(!isFullScreen() ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void updateViewsVisibility() {
        super.updateViewsVisibility();

        boolean isPlayerPaused = isPaused();
        // The control layer counts as visible in full screen or while paused. Then the button bar
        // gets its background color and the info text shows; otherwise the bar is transparent and
        // the text is invisible.
        boolean isControlLayerVisible = isFullScreen() || isPlayerPaused;

        // Visibility
        mTitleGroup.setVisibility(isFullScreen() ? View.VISIBLE : View.INVISIBLE);

        // Buttons
        getMButtonsView().setBackgroundColor(isControlLayerVisible
                ? ContextCompat.getColor(getContext(), R.color.player_buttons_bar_bg_color)
                : Color.TRANSPARENT);
        mInfoTextView.setVisibility(isControlLayerVisible ? View.VISIBLE : View.INVISIBLE);
    }
}
