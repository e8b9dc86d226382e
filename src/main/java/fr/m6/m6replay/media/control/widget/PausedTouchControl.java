/*
 * Touch control shown while playback is paused. It fills its view fields from the content layout
 * and shows a service logo, a title and a subtitle supplied by subclasses. bindPlayer must run
 * first: it calls the superclass, binds the views under rootView's content view, sets the side
 * view sizes, text sizes and icon resources, formats the share message, and creates embedControl.
 * onCastSessionStarted refreshes the logo and titles, and hideControls also calls it. embedControl
 * is the view returned by getControlView; its listener sends item selections to onCountdownStep
 * and closes the side views.
 */
package fr.m6.m6replay.media.control.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.bellavio.animation.CastAndSubscribeClickListener;
import menu.SubtitlesClickListener;
import navigation.NavigationTarget;
import app.cast4.ViewClickHandler;
import app.player.view.PlayerInfoMediaView;
import app.player.view.PlayerInfoView;
import cast.dialog.FragmentClickListener;
import sideview.SideViewController;
import player.ui.BaseTrackChooserView;
import fr.m6.tornado.drawable.DrawableWrapper;

import fr.m6.m6replay.drawable.BundleDrawable;
import fr.m6.m6replay.helper.BundlePath;
import fr.m6.m6replay.media.MediaPlayer;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.widget.LegacySimpleTouchControl;
import fr.evradex.app.R;

/**
 * Control used when the video is paused
 */
public abstract class PausedTouchControl extends LegacySimpleTouchControl {

    /**
     * Created in bindPlayer, so it stays null until bindPlayer runs, and release and
     * onMutedChanged depend on it existing.
     */
    public PlayerInfoMediaView embedControl;

    /**
     * With a null ref only contentView is updated, to null, and every other field keeps its
     * previous value. Optional views are null-checked before listeners are attached, while views
     * used by other methods are stored as found.
     */
    public final void bindViews(View ref) {
        contentView = ref;
        if (ref != null) {
            addImageView2((ImageView) ref.findViewById(R.id.play_pause));
            resumeButton = (ImageView) ref.findViewById(R.id.resume);

            if (resumeButton != null) {
                resumeButton.setOnClickListener(new ViewClickHandler(this, 10));
            }

            mBottomView = ref.findViewById(R.id.paused_background);
            mRightView = ref.findViewById(R.id.paused_layout);
            addImageView((ImageView) ref.findViewById(R.id.fullscreen));
            mBackgroundView = ref.findViewById(R.id.chromecast);
            mTrackChooserView = ref.findViewById(R.id.subtitles);
            if (mTrackChooserView != null) {
                mTrackChooserView.setOnClickListener(new SubtitlesClickListener(this, 6));
            }
            mOverlayView = (BaseTrackChooserView) ref.findViewById(R.id.track_chooser_view);
            // Called only once mOverlayView has been assigned from the layout.
            setupTrackChooser();
            View shareView = ref.findViewById(R.id.share);
            if (shareView != null) {
                shareView.setOnClickListener(new FragmentClickListener(this, 8));
            }
            infoView = ref.findViewById(R.id.info);
            if (infoView != null) {
                infoView.setOnClickListener(new CastAndSubscribeClickListener(this, 7));
            }
            mMessageTextView = (TextView) ref.findViewById(R.id.paused_text);
            ref.findViewById(R.id.share_arrow);
            mPrimaryTextView = (TextView) ref.findViewById(R.id.title);
            mSecondaryTextView = (TextView) ref.findViewById(R.id.subtitle);
            mMainView = ref.findViewById(R.id.buttons);
            mErrorContainerView = ref.findViewById(R.id.message_group);
            mErrorTextView = (TextView) ref.findViewById(R.id.message);
            // The service logo view is kept in mRewindButton, which onCastSessionStarted fills
            // with the logo drawable.
            mRewindButton = (ImageView) ref.findViewById(R.id.service_logo);
            bindUpButton(ref.findViewById(R.id.up_button));
        }
    }

    /**
     * Each title view is updated only if it exists, while updateTextViews always runs.
     */
    public final void updateTitles() {
        final TextView primaryTextView = this.mPrimaryTextView;
        final TextView secondaryTextView = this.mSecondaryTextView;
        if (primaryTextView != null) {
            primaryTextView.setBackgroundColor(getTitleBackgroundColor());
            primaryTextView.setText(getTitle());
        }
        if (secondaryTextView != null) {
            secondaryTextView.setText(getSubtitle());
        }
        updateTextViews();
    }

    @Override
    public void hideControls() {
        super.hideControls();
        // Hiding the controls also refreshes the service logo and the titles.
        onCastSessionStarted();
    }

    @Override
    public void release() {
        // Clears embedControl before the superclass releases its own state.
        embedControl.clear();
        super.release();
    }

    @Override
    public void onMutedChanged(boolean muted) {
        super.onMutedChanged(muted);
        // The embedded state is the opposite of muted: unmuting sets it and muting clears it.
        embedControl.setEmbedded(!muted);
    }

    @Override
    public void bindPlayer(final MediaPlayer mediaPlayer, NavigationTarget navigationTarget) {
        super.bindPlayer(mediaPlayer, navigationTarget);

        bindViews(rootView.findViewById(R.id.content));

        Context context = getContext();
        int width = context.getResources().getDimensionPixelSize(R.dimen.player_right_side_view_width);
        SideViewController sideViewController = this.mSideViewController;
        sideViewController.setRightSize(width);
        sideViewController.setBottomSize(ViewGroup.LayoutParams.WRAP_CONTENT);
        mHorizontalMargin = getContext().getResources().getDimensionPixelSize(R.dimen.player_paused_small_text_size);
        mVerticalMargin = getContext().getResources().getDimensionPixelSize(R.dimen.player_paused_large_text_size);
        activeImageRes = R.drawable.ico_embed_selector;
        inactiveImageRes = R.drawable.ico_fullscreen_selector;
        mActiveImageResource = R.drawable.ico_pause_selector;
        mInactiveImageResource = R.drawable.ico_play_selector;
        String shareText = getContext().getString(R.string.player_pauseShare_text);
        if (mRightView != null) {
            // The index is just after the first newline, so the first span covers the first line
            // including the newline. For example, "Share\nnow" gives index 6: "Share\n" gets the
            // first size and "now" the second. Without a newline the index is 0, so the first span
            // is empty and the whole text gets the second size. Sizes are in pixels, since dip is
            // false.
            int index = shareText.indexOf('\n') + 1;
            SpannableString spannable = new SpannableString(shareText);
            spannable.setSpan(new AbsoluteSizeSpan(mHorizontalMargin, false), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(mVerticalMargin, false), index, shareText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mMessageTextView.setText(spannable);
        }

        embedControl = new PlayerInfoMediaView(getContext());
        embedControl.setListener(new PlayerInfoView.PlayerInfoListener() {
            @Override
            public final void onItemSelected(int position) {
                PausedTouchControl.this.onCountdownStep(position);
            }

            @Override
            public final void onClose() {
                PausedTouchControl.this.mSideViewController.hideSides(true);
            }
        });
    }

    @Override
    public void onCastSessionStarted() {
        // Update service logo
        if (mRewindButton != null) {
            // Rebuilt on each call, so a change of service shows up the next time the logo is
            // refreshed.
            BundleDrawable.Builder builder = new BundleDrawable.Builder(getContext());
            builder.path = Service.logoPathOf(getService(), BundlePath.LogoSize.S16, false);
            Drawable drawable = builder.build();
            // A null drawable skips the alpha step and is still passed on, which clears the logo
            // view. mutate() gives the wrapped drawable its own state before the alpha is changed,
            // so drawables that share that state are not affected.
            if (drawable != null) {
                DrawableWrapper wrapperDrawable = (DrawableWrapper) drawable;
                wrapperDrawable.getWrappedDrawable().mutate();
                wrapperDrawable.setAlpha(0xCC);
            }
            mRewindButton.setImageDrawable(drawable);
        }
        // The titles are refreshed after the logo, so both follow the current service and subclass
        // values.
        updateTitles();
    }

    public abstract int getTitleBackgroundColor();

    public abstract String getTitle();

    public abstract String getSubtitle();

    abstract Service getService();

    /**
     * Called when an item of the player info view is selected
     *
     * @param position selected item's position
     */
    public void onCountdownStep(int position) {
    }

    @Override
    public View getControlView() {
        // Returns null until bindPlayer has created embedControl.
        return embedControl;
    }
}
