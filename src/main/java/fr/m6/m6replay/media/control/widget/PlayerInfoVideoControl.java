/*
 * Abstract player control that adds a right-hand information panel and a two-size paused sharing
 * message to the base video control. init first binds the child views of the content layout
 * through setContentView, then sizes the side views, sets text sizes and icons, and only then
 * styles the paused text, because that step reads views bound by setContentView. The panel built
 * in init hides the side view on its close click and forwards list clicks to onInfoItemClick,
 * which subclasses can override. setup fills the titles from the subclass's getTitle and
 * getSubTitle. getInfoView, reset and onFullScreenModeChanged use the panel, so init must have run
 * before any of them.
 */
package fr.m6.m6replay.media.control.widget;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import fr.m6.m6replay.media.MediaPlayer;
import fr.m6.m6replay.media.MediaPlayerController;
import fr.m6.m6replay.widget.BasePlayerInfoView;
import fr.m6.m6replay.widget.DefinitionButtonClickListener;
import fr.m6.m6replay.widget.InfoClickListener;
import fr.m6.m6replay.widget.PlayerInfoView;
import fr.m6.m6replay.widget.ResumeClickListener;
import fr.m6.m6replay.widget.ShareClickListener;
import fr.m6.m6replay.widget.SimpleVideoControl;
import fr.m6.tornado.player.widget.MobileTrackChooserView;
import fr.evradex.app.R;

public abstract class PlayerInfoVideoControl extends SimpleVideoControl {
    // Informations side view
    public PlayerInfoView mPlayerInfoSideView;

    @Override
    public void init(MediaPlayer mediaPlayer, MediaPlayerController mediaPlayerController) {
        super.init(mediaPlayer, mediaPlayerController);

        // Setup content
        setContentView(mView.findViewById(R.id.content));

        // The right side takes a fixed pixel width from resources, while the bottom side wraps its
        // content height.
        int infoViewWidth = getContext().getResources().getDimensionPixelSize(R.dimen.player_right_side_view_width);
        mSideViewHelper.setRightSideSize(infoViewWidth);
        mSideViewHelper.setBottomSideSize(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Text sizes and icons
        setMSharingSmallTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.player_paused_small_text_size));
        setMSharingLargeTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.player_paused_large_text_size));
        mEmbeddedIconResId = R.drawable.ico_embed_selector;
        mFullScreenIconResId = R.drawable.ico_fullscreen_selector;
        setMPlayIconResId(R.drawable.ico_play_selector);
        setMPauseIconResId(R.drawable.ico_pause_selector);

        // Display paused description
        String text = getContext().getString(R.string.player_pauseShare_text);
        if (getMPausedTextView() != null) {
            int smallStart = 0;
            // The text is split after its first newline: the first line, newline included, gets
            // the small size and the rest gets the large size. For "Ab\nCd", smallEnd is 3, so
            // characters 0 to 2 are small and 3 to 4 are large. With no newline, indexOf gives -1,
            // smallEnd becomes 0, and the whole text is large.
            int smallEnd = text.indexOf('\n') + 1;
            int largeStart = smallEnd;
            int largeEnd = text.length();

            SpannableString spannableString = new SpannableString(text);
            // Sizes are applied in pixels, since the dip flag passed to AbsoluteSizeSpan is false.
            spannableString.setSpan(new AbsoluteSizeSpan(getMSharingSmallTextSize(), false), smallStart, smallEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(getMSharingLargeTextSize(), false), largeStart, largeEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            getMPausedSharingTextView().setText(spannableString);
        }

        // A new panel and listener are created on each init call, replacing any earlier ones;
        // until init runs, this field is null.
        mPlayerInfoSideView = new PlayerInfoView(getContext());
        mPlayerInfoSideView.setListener(new BasePlayerInfoView.Listener() {
            @Override
            public void onCloseViewClick() {
                mSideViewHelper.hideSideView(true);
            }

            @Override
            public void onListItemClick(int position) {
                onInfoItemClick(position);
            }
        });
    }

    @Override
    public View getInfoView() {
        return mPlayerInfoSideView;
    }

    @Override
    public void onFullScreenModeChanged(boolean isFullScreen) {
        super.onFullScreenModeChanged(isFullScreen);

        // The panel switches to its embedded layout whenever the player leaves full screen.
        mPlayerInfoSideView.setEmbedded(!isFullScreen);
    }

    /**
     * Called when an informations item has been clicked.
     *
     * @param position the position of the clicked item.
     */
    public void onInfoItemClick(int position) {
    }

    @Override
    public void reset() {
        // Requires the panel created in init; the panel is cleared before the base control resets
        // its own state.
        mPlayerInfoSideView.reset();

        super.reset();
    }

    /**
     * @param contentView the view containing all content view of player control.
     */
    public void setContentView(View contentView) {
        // Each view is looked up by id inside this content view. An id absent from the layout
        // passes null to its setter, and click listeners are attached only to views that were
        // found. A null content view is stored, and nothing else is bound.
        mContentView = contentView;

        if (mContentView != null) {
            // Set play/pause button
            addPlayPauseButton((ImageView) mContentView.findViewById(R.id.play_pause));

            setMResumeImageView(((ImageView) mContentView.findViewById(R.id.resume)));
            if (getMResumeImageView() != null) {
                getMResumeImageView().setOnClickListener(new ResumeClickListener(this));
            }

            // Paused view
            setMPausedView(mContentView.findViewById(R.id.paused_background));
            setMPausedTextView(mContentView.findViewById(R.id.paused_layout));

            // Set definition button
            setMDefinitionButton((ImageView) mContentView.findViewById(R.id.definition));
            if (getMDefinitionButton() != null) {
                getMDefinitionButton().setOnClickListener(new DefinitionButtonClickListener(this));
            }

            // Set full screen button
            addFullScreenButton((ImageView) mContentView.findViewById(R.id.fullscreen));

            // Chromecast
            setMChromecastView(mContentView.findViewById(R.id.chromecast));

            // Close captions
            setCloseCaptionsButton(mContentView.findViewById(R.id.subtitles));

            // Track chooser
            setMTrackChooserView((MobileTrackChooserView) mContentView.findViewById(R.id.track_chooser_view));
            // Called only after the track chooser view has been stored just above.
            attachTrackChooserMediator();

            // Sharing
            setMSharingView(mContentView.findViewById(R.id.share));
            if (getMSharingView() != null) {
                getMSharingView().setOnClickListener(new ShareClickListener(this));
            }

            // Info button
            setMInfoButton(mContentView.findViewById(R.id.info));
            if (getMInfoButton() != null) {
                getMInfoButton().setOnClickListener(new InfoClickListener(this));
            }

            setMPausedSharingTextView((TextView) mContentView.findViewById(R.id.paused_text));
            mContentView.findViewById(R.id.share_arrow);

            // Get titles and sheet screen
            setMTitleTextView((TextView) mContentView.findViewById(R.id.title));
            setMSubTitleTextView((TextView) mContentView.findViewById(R.id.subtitle));
            setMButtonsView(mContentView.findViewById(R.id.buttons));
            setMDefinitionPopupView(mContentView.findViewById(R.id.definition_popup));

            // Center message
            setMMessageViewGroup(mContentView.findViewById(R.id.message_group));
            setMMessageTextView((TextView) mContentView.findViewById(R.id.message));

            // Service logo
            setMServiceLogoImageView((ImageView) mContentView.findViewById(R.id.service_logo));

            // Up button
            addUpButton(mContentView.findViewById(R.id.up_button));
        }
    }

    /**
     * Update the displayed titles.
     */
    public void updateTitle() {
        // The title background is re-read from getThemeColor on every call, along with both texts.
        TextView titleTextView = getMTitleTextView();
        TextView subTitleTextView = getMSubTitleTextView();

        if (titleTextView != null) {
            titleTextView.setBackgroundColor(getThemeColor());
            titleTextView.setText(getTitle());
        }

        if (subTitleTextView != null) {
            subTitleTextView.setText(getSubTitle());
        }

        // Visibility is recomputed only after both texts are in place.
        updateTitlesVisibility();
    }

    @Override
    public void setup() {
        // Call super
        super.setup();

        // Titles are filled after the base setup has run, so getTitle and getSubTitle are read at
        // that point.
        updateTitle();
    }

    /**
     * @return the title to display.
     */
    public abstract String getTitle();

    /**
     * @return the sub-title to display.
     */
    public abstract String getSubTitle();
}
