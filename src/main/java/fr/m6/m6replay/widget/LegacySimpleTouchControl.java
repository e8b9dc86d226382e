/*
 * Base player control presenter that adds side views, cast state, track choosing, sharing and
 * play/pause image views on top of BasePlayerPresenter. bindPlayer has to run first: it injects
 * the track mediator and preferred-tracks manager, builds the SideViewController and the image
 * view set, and fetches the CastController. setItem, attach and setPlayer register listeners that
 * detach and unbind later remove. Status, side view, mute and configuration changes all lead into
 * updateControlsVisibility, which sets the rewind, right and bottom views from the paused state,
 * full screen mode and the sides shown.
 */
package fr.m6.m6replay.widget;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import player.audiotrack.AudioTrack;
import player.audiotrack.MutableAudioTrack;

import app.layout.view.AutoHideController;

import fr.m6.m6replay.feature.cast.uicontroller.CastExtKt;

import ixvizo.ClickDispatcher;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastStateListener;

import app.policy.DeviceInfo;

import app.callback4.DispatchingAction;

import fr.m6.m6replay.feature.cast.CastController;
import fr.m6.m6replay.media.MediaController;
import fr.m6.m6replay.media.MediaPlayer;
import fr.m6.m6replay.media.MediaPlayerController;
import fr.m6.m6replay.media.queue.item.QueueItem;
import fr.m6.m6replay.media.anim.sideview.SideViewPresenter;
import fr.m6.m6replay.media.player.Player;
import fr.m6.m6replay.media.player.PlayerState;
import fr.m6.m6replay.media.player.plugin.track.audio.AudioRole;
import fr.m6.m6replay.media.player.plugin.track.subtitle.SubtitleRole;
import fr.evradex.app.R;

import java.util.HashSet;
import java.util.List;

import app.mediasession.MediaSessionController;

import navigation.NavigationTarget;

import app.player.tracks.PlayerTrackListener;

import app.player.view.BasePlayerPresenter;
import app.player.view.CastErrorListener;

import app.player.ads.DurationProvider;
import app.player.ads.QueueController;

import sideview.SideViewController;
import sideview.SideViewListener;
import sideview.ViewProvider;

import subtitle.SubtitleTrack;
import subtitle.SubtitleTrackSupport;

import tagging.TaggingPlanSet;

import task.ProgramReader;

import toothpick.Toothpick;

import media.tracks.Track;
import media.tracks.TrackSelection;

import player.ui.BaseTrackChooserView;

import app.player4.PlayerHost;

import tracker.ControlTracker;

public abstract class LegacySimpleTouchControl extends BasePlayerPresenter implements SideViewPresenter.SideViewListener, SideViewListener, ViewProvider, ControlTracker, CastStateListener {

    public static final int DEFAULT_TRACK_INDEX = 0;

    public SideViewController mSideViewController;

    /**
     * Margins in pixels, converted from 10 dp and 33 dp in bindPlayer.
     */
    public int mHorizontalMargin;
    public int mVerticalMargin;

    public CastController mCastController;

    public BaseTrackChooserView mOverlayView;
    public View mTrackChooserView;

    /**
     * Play/pause image resources put on every view in mImageViews on status changes; both must be
     * non-zero or no swap happens.
     */
    public int mInactiveImageResource;
    public int mActiveImageResource;
    /**
     * Created in bindPlayer, so addImageView2 and the set-on-all helpers need bindPlayer to have
     * run; adding a view twice keeps one entry.
     */
    public HashSet<ImageView> mImageViews;

    public TextView mPrimaryTextView;
    public TextView mSecondaryTextView;
    public View mShareView;

    // Set by the subclasses that have a resume button or an info button in their layout.
    public ImageView resumeButton;
    public View infoView;

    public PlayerHost mTrackChooserMediator;

    public PlayerTrackListener mPreferredTracksManager;

    /**
     * A single instance, so the contains checks in bindPlayer and attach keep it registered at
     * most once and detach can remove it.
     */
    public final CastErrorListener mCastErrorCallback = new CastErrorListener(this);

    public final MediaSessionController mEventTracker = new MediaSessionController();

    public final AutoHideController mAutoHideHelper = new AutoHideController();

    /**
     * Bound to the Looper of the thread that constructs this control; showErrorMessage clears and
     * posts on it.
     */
    public final Handler mHandler = new Handler();

    @Override
    public void onStatusChanged(PlayerState player, PlayerState.Status newStatus) {
        super.onStatusChanged(player, newStatus);

        // Cases are the ordinals of PlayerState.Status
        switch (newStatus.ordinal()) {
            case 7:
                // Passes the player's current position to the position callback.
                onPositionChanged(player, player.getCurrentPosition());
                break;
            // Status 8 restarts the control hide timer and puts the active image on every
            // play/pause view; status 9 puts the inactive one. Both then refresh which controls
            // are visible.
            case 8:
                scheduleHide();
                if (mActiveImageResource != 0 && mInactiveImageResource != 0) {
                    setImageResourceOnAll(mActiveImageResource);
                }
                updateControlsVisibility();
                break;
            case 9:
                if (mActiveImageResource != 0 && mInactiveImageResource != 0) {
                    setImageResourceOnAll(mInactiveImageResource);
                }
                updateControlsVisibility();
                break;
            case 10:
                if (item instanceof DurationProvider) {
                    ((DurationProvider) item).getFinishDelay();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void hideControls() {
        if (mOverlayView != null && mOverlayView.getVisibility() == View.VISIBLE) {
            mAutoHideHelper.hide(mOverlayView);
        }
        super.hideControls();
    }

    @Override
    public boolean isTouchDisabled() {
        // Touch is disabled only while a player exists, its status is PLAYING and no side view is
        // visible; with no player it stays enabled.
        return !isSideViewActive() && getPlayer() != null && getPlayer().getStatus() == PlayerState.Status.PLAYING;
    }

    @Override
    public void attach() {
        super.attach();

        // Subclass hook that runs before the cast listener registration below, which reports the
        // current cast state at once.
        onCastSessionStarted();

        // Register Cast listener
        registerCastListener();

        if (mCastController != null) {
            // Register cast error callback
            if (!mCastController.getCastErrorViews().contains(mCastErrorCallback)) {
                mCastController.getCastErrorViews().add(mCastErrorCallback);
            }
        }
    }

    @Override
    public final void onPresenterChanged() {
    }

    @Override
    public void setItem(QueueController item) {
        this.item = item;
        // Registers this control as both listener and tracker of the side view presenter; unbind
        // removes the listener.
        mediaPlayer.getSideViewPresenter().addListener(this);
        mediaPlayer.getSideViewPresenter().setTracker(this);
    }

    @Override
    public boolean onSingleTap(MotionEvent event) {
        // A tap while the track overlay is visible only hides the overlay and returns false,
        // skipping the base tap handling; otherwise the base handling runs and true is returned.
        if (mOverlayView != null && mOverlayView.getVisibility() == View.VISIBLE) {
            mAutoHideHelper.hide(mOverlayView);
            return false;
        }
        super.onSingleTap(event);
        return true;
    }

    @Override
    public void detach() {
        // Undoes attach: views are released, the cast state listener and cast error callback are
        // removed, and the auto-hide timers are cancelled so none fires on a detached control.
        releaseViews();

        // Unregister Cast listener
        CastContext castContext = CastExtKt.safeCastContext(getContext());
        if (castContext != null) {
            castContext.removeCastStateListener(this);
        }

        // Remove timers
        mAutoHideHelper.cancelAll();

        if (mCastController != null) {
            // Unregister cast error callback
            mCastController.getCastErrorViews().remove(mCastErrorCallback);
        }
    }

    /**
     * Reports the current cast state to onCastStateChanged before listening, so a change made
     * while unregistered is not missed. When safeCastContext returns null, only that first report
     * happens.
     */
    public final void registerCastListener() {
        CastContext castContext = CastExtKt.safeCastContext(getContext());
        onCastStateChanged(CastExtKt.getSafeCastState(castContext));
        if (castContext != null) {
            castContext.addCastStateListener(this);
        }
    }

    public final boolean isSideViewActive() {
        return mSideViewController.isAnySideVisible();
    }

    @Override
    public final void onSideSwapped(SideViewPresenter.Side firstSide, SideViewPresenter.Side secondSide) {
    }

    @Override
    public void onSideVisibilityChanged(SideViewPresenter.Side side, boolean visible) {
        updateControlsVisibility();
    }

    @Override
    public final void onSideShown(View view) {
        updateShareView();
    }

    public void onSideViewHidden() {
    }

    @Override
    public final void onSidesHidden() {
        updateShareView();
    }

    @Override
    public final void onSideViewsUpdated() {
        scheduleHide();
    }

    public boolean isPausedState() {
        return getPlayerStatus() == PlayerState.Status.PAUSED;
    }

    /**
     * Works only while the root view is attached to a window. Hidden controls are first shown with
     * a hide timer when canShowControls allows, then the error text and its container are made
     * visible.
     */
    public final void showErrorMessage(int errorTextResId) {
        String errorMessage = getContext().getString(errorTextResId);

        if (rootView.isAttachedToWindow()) {
            if (!isControlVisible()) {
                if (canShowControls()) {
                    setControlVisible(true);
                    scheduleHide();
                }
            }

            if (mErrorTextView != null) {
                mErrorTextView.setText(errorMessage);
                mErrorTextView.setVisibility(View.VISIBLE);
            }

            if (mErrorContainerView != null) {
                mErrorContainerView.setVisibility(View.VISIBLE);
            }

            // Clearing every pending callback on mHandler before posting means repeated errors
            // restart the 2000 ms delay of the ProgramReader task instead of stacking several.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new ProgramReader(this, 4), 2000);
        }
    }

    public void updateShareView() {
        if (mShareView != null) {
            // The share view shows only in full screen and is GONE otherwise, freeing its layout
            // space.
            mShareView.setVisibility(mediaPlayer.isFullScreen() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Outside the paused state the rewind, right and bottom views all become INVISIBLE and keep
     * their layout space. When paused, rewind also needs isCastConnected() or no bottom side view,
     * and the right view needs full screen with neither the bottom nor the right side shown.
     * Example: paused, not full screen, bottom side shown and isCastConnected() false give a
     * hidden rewind and right view, a visible bottom view and a rewind scale of 0.8.
     */
    public void updateControlsVisibility() {
        boolean mIsRightSideViewShown = mSideViewController.isSideShown(SideViewPresenter.Side.RIGHT);
        boolean mIsBottomSideViewShown = mSideViewController.isSideShown(SideViewPresenter.Side.BOTTOM);

        boolean rewindVisible;
        boolean rightVisible;

        rewindVisible = isPausedState();
        if (rewindVisible) {
            rewindVisible = isPausedOrIdle() && (isCastConnected() || !mIsBottomSideViewShown);
            rightVisible = isPausedOrIdle() && mediaPlayer.isFullScreen() && !mIsBottomSideViewShown && !mIsRightSideViewShown;

            if (mRewindButton != null) {
                mRewindButton.setVisibility(rewindVisible ? View.VISIBLE : View.INVISIBLE);
            }

            if (mRightView != null) {
                mRightView.setVisibility(rightVisible ? View.VISIBLE : View.INVISIBLE);
            }

            if (mBottomView != null) {
                mBottomView.setVisibility(View.VISIBLE);
            }

        } else {
            if (mRewindButton != null) {
                mRewindButton.setVisibility(View.INVISIBLE);
            }

            if (mRightView != null) {
                mRightView.setVisibility(View.INVISIBLE);
            }

            if (mBottomView != null) {
                mBottomView.setVisibility(View.INVISIBLE);
            }
        }

        updateTextViews();

        if (!isCastConnected() && mMainView != null) {
            // Scale is 0.8 only when not in full screen and the player is absent or PAUSED,
            // otherwise 1.
            float scaleParam = mediaPlayer.isFullScreen() || !isPausedOrIdle() ? 1 : 0.8f;

            mRewindButton.setScaleX(scaleParam);
            mRewindButton.setScaleY(scaleParam);
        }

        updateShareView();
    }

    @Override
    public void unbind() {
        // Reverses setItem, setupTrackChooser and setPlayer: the cast controller is released, the
        // mediator loses its listener, player and source, and the track listeners leave the
        // subtitle and audio plugins. Finally the preferred-tracks manager and media session
        // controller are detached before the base class unbinds.
        mediaPlayer.getSideViewPresenter().removeListener(this);
        if (mOverlayView != null) {
            mAutoHideHelper.hide(mOverlayView);
        }
        mCastController.release();

        mTrackChooserMediator.setListener(null);
        mTrackChooserMediator.attachPlayer(null);
        mTrackChooserMediator.setSource(null);

        if (getPlayer() != null) {
            TrackSelection trackSelection = getPlayer().getPlugin(SubtitleTrackSupport.class);
            if (trackSelection != null) {
                trackSelection.removeListener(subtitleTrackListener);
            }

            trackSelection = getPlayer().getPlugin(MutableAudioTrack.class);
            if (trackSelection != null) {
                trackSelection.removeListener(audioTrackListener);
            }
        }

        mPreferredTracksManager.attachPlayer(null);
        mEventTracker.detach();
        super.unbind();
    }

    public final void updateTextViews() {
        // A text view is VISIBLE only when isCastConnected() or full screen holds and it has
        // non-empty text; otherwise it is GONE.
        boolean isDisplayed = isCastConnected() || mediaPlayer.isFullScreen();
        if (mPrimaryTextView != null) {
            mPrimaryTextView.setVisibility(isDisplayed && !TextUtils.isEmpty(mPrimaryTextView.getText()) ? View.VISIBLE : View.GONE);
        }
        if (mSecondaryTextView != null) {
            mSecondaryTextView.setVisibility(isDisplayed && !TextUtils.isEmpty(mSecondaryTextView.getText()) ? View.VISIBLE : View.GONE);
        }
    }

    public void onCastSessionStarted() {
    }

    /**
     * A null view is ignored; each added view is made visible and gets a ClickDispatcher bound to
     * this control.
     */
    public final void addImageView2(ImageView imageView) {
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            mImageViews.add(imageView);
            imageView.setOnClickListener(new ClickDispatcher(this, 4));
        }
    }

    // The play/pause button's actions (see addImageView2).
    public final void play() {
        resumePlayer();
    }

    public final void pause() {
        pausePlayer();
    }

    // Hooks that a subclass (the ad control) overrides and calls up to; nothing to do at this level.
    public void onSuspended() {
    }

    public void onResumed() {
    }

    public void onDrag(int scrollX, int scrollY, int controlWidth, int controlHeight) {
    }

    public final void shareContent() {
        scheduleHide();
        trackShareEvent();

        // A plain-text ACTION_SEND carrying getShareText(), which returns null at this level,
        // wrapped in a chooser titled from resources.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getShareText());
        sharingIntent.setType("text/plain");

        Intent chooserIntent = Intent.createChooser(sharingIntent, getContext().getText(R.string.player_share_title));
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity.
        chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(chooserIntent);
    }

    public CharSequence getShareText() {
        return null;
    }

    public void trackShareEvent() {
        TaggingPlanSet.INSTANCE.reportPlayerShareEvent();
    }

    @Override
    public boolean canShowControls() {
        return true;
    }

    public final void setupTrackChooser() {
        // Does nothing until both the overlay view and a player exist; setPlayer calls it, so each
        // new player replaces the mediator's listener.
        if (mOverlayView != null && getPlayer() != null) {
            mTrackChooserMediator.setSource(mOverlayView);

            mTrackChooserMediator.setListener(new PlayerHost.PlayerListener() {
                @Override
                public final void onEvent(SubtitleTrack event) {
                    // A subtitle choice restarts the control hide timer and hides the overlay 3000
                    // ms later; a null event selects with a null id and SubtitleRole.NONE.
                    scheduleHide();
                    mAutoHideHelper.scheduleHide(mOverlayView, 3000);

                    String selectedSubtitleId = event != null ? event.getLabel() : null;
                    SubtitleRole subtitleRole = event != null ? event.getSubtitleRole() : SubtitleRole.NONE;

                    mPreferredTracksManager.selectSubtitleTrack(selectedSubtitleId, subtitleRole);
                }

                @Override
                public final void onAd(AudioTrack event) {
                    String selectedAudioId = event.getLabel();
                    AudioRole audioRole = event.getAudioRole();

                    // An audio track with a null label is ignored: no selection and no timers.
                    if (selectedAudioId != null) {
                        scheduleHide();
                        mAutoHideHelper.scheduleHide(mOverlayView, 3000);

                        mPreferredTracksManager.selectAudioTrack(selectedAudioId, audioRole);
                    }
                }
            });

            mOverlayView.setOnDispatchTouchEventListener(new DispatchingAction(this ,6));

            // The player is attached last, once source and listener are in place.
            mTrackChooserMediator.attachPlayer(getPlayer());
        }
    }

    @Override
    public void onMutedChanged(boolean isMuted) {
        super.onMutedChanged(isMuted);
        mSideViewController.onMutedChanged(isMuted);
        updateControlsVisibility();
    }

    @Override
    public void bindPlayer(MediaPlayer mediaPlayer, NavigationTarget navigationTarget) {
        super.bindPlayer(mediaPlayer, navigationTarget);

        // Fills mTrackChooserMediator and mPreferredTracksManager from the controller's scope
        // through the member injector; navigationTarget must be a MediaController or these casts
        // throw ClassCastException.
        Toothpick.inject(this, ((MediaController) navigationTarget).scope);
        mSideViewController = new SideViewController(mediaPlayer, (MediaController) navigationTarget, -2, this, this);

        // Convert from dp to px
        mHorizontalMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());

        // Example: at density 2.0 the margins become 20 px and 66 px; the int casts truncate any
        // fraction.
        mVerticalMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 33, getContext().getResources().getDisplayMetrics());

        mImageViews = new HashSet<ImageView>();

        mCastController = ((MediaController) navigationTarget).scope.getInstance(CastController.class);

        // Registered here as well as in attach; the contains check keeps a single copy.
        if (!mCastController.getCastErrorViews().contains(mCastErrorCallback)) {
            mCastController.getCastErrorViews().add(mCastErrorCallback);
        }

        // Keeps the track chooser view selected exactly while the overlay is shown; other views
        // the helper shows or hides leave it unchanged.
        mAutoHideHelper.setListener(new AutoHideController.AutoHideListener() {
            @Override
            public final void onShown(View view) {
                if (view == mOverlayView) {
                    mTrackChooserView.setSelected(true);
                }
            }

            @Override
            public final void onHidden(View view) {
                if (view == mOverlayView) {
                    mTrackChooserView.setSelected(false);
                }
            }
        });

    }

    public final boolean isPausedOrIdle() {
        // A missing player counts the same as a paused one.
        return getPlayer() == null || getPlayer().getStatus() == PlayerState.Status.PAUSED;
    }

    @Override
    public void setPlayer(Player<?> player) {
        super.setPlayer(player);
        // setupTrackChooser and the plugin lookups below go through getPlayer(), called after the
        // base setPlayer.
        setupTrackChooser();

        if (this.getPlayer() != null) {
            // Track subtitles
            TrackSelection trackSelection = this.getPlayer().getPlugin(SubtitleTrackSupport.class);
            if (trackSelection != null) {
                trackSelection.addListener(subtitleTrackListener);
            }

            // Track audio
            trackSelection = this.getPlayer().getPlugin(MutableAudioTrack.class);
            if (trackSelection != null) {
                trackSelection.addListener(audioTrackListener);
            }
        }

        // The media session controller and preferred-tracks manager receive the player argument
        // directly, null included.
        mEventTracker.attach(player, mediaPlayer.getMediaSession(), null);

        mPreferredTracksManager.attachPlayer(player);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        mSideViewController.onConfigurationChanged(newConfig);
        updateControlsVisibility();
    }

    @Override
    public final void onPause() {
        // Stops cast state callbacks while paused; onResume registers again through
        // registerCastListener.
        CastContext castContext = CastExtKt.safeCastContext(getContext());
        if (castContext != null) {
            castContext.removeCastStateListener(this);
        }
    }

    @Override
    public final void onResume() {
        // Show the controls back if the player is paused
        if (this.getPlayerStatus() == PlayerState.Status.PAUSED) {
            setControlVisible(false);
        }

        // Register Cast listener
        registerCastListener();
    }

    public View getControlView() {
        return null;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        super.onViewAttachedToWindow(view);
        // Reapplies the configuration present at attach time so side views and control visibility
        // match it.
        onConfigurationChanged(getContext().getResources().getConfiguration());
    }

    public final boolean isCastConnected() {
        // Returns the default DeviceInfo's isTablet() result, so every visibility rule here that
        // tests isCastConnected() follows it.
        return DeviceInfo.DefaultHolder.DEFAULT.isTablet();
    }

    @Override
    public View getSideView() {
        return getControlView();
    }

    @Override
    public void onCastStateChanged(int state) {
    }

    public final void setImageResourceOnAll(int imageResource) {
        for (ImageView imageView : mImageViews) {
            imageView.setImageResource(imageResource);
        }
    }

    public final void setVisibilityOnAll(int visibility) {
        for (ImageView imageView : mImageViews) {
            imageView.setVisibility(visibility);
        }
    }

    /**
     * The audio and subtitle listeners behave alike: when a plugin's track list changes, the
     * chooser button is VISIBLE only if the mediator reports isAvailable(), and GONE otherwise.
     */
    public final TrackSelection.TrackSelectionListener audioTrackListener = new TrackSelection.TrackSelectionListener() {
        @Override
        public final void onTrackSelected(Track track) {
            // Nothing to do on selection
        }

        @Override
        public final void onTracksChanged(List tracks) {
            if (mTrackChooserView != null) {
                mTrackChooserView.setVisibility(mTrackChooserMediator.isAvailable() ? View.VISIBLE : View.GONE);
            }
        }
    };

    public final TrackSelection.TrackSelectionListener subtitleTrackListener = new TrackSelection.TrackSelectionListener() {
        @Override
        public final void onTrackSelected(Track track) {
            // Nothing to do on selection
        }

        @Override
        public final void onTracksChanged(List tracks) {
            if (mTrackChooserView != null) {
                mTrackChooserView.setVisibility(mTrackChooserMediator.isAvailable() ? View.VISIBLE : View.GONE);
            }
        }
    };

    public View mMainView;
    public View mBottomView;
    public View mRightView;
    public ImageView mRewindButton;
    public ImageView mFastForwardButton;
    public TextView mErrorTextView;
    public TextView mMessageTextView;
    public View mBackgroundView;
    public View mErrorContainerView;

    // The control and queue-item entry points of ClipControl and AdControl, for the items that
    // drive the control through them: each hands over to what the media controller's path calls.
    public void init(MediaPlayer mediaPlayer, MediaPlayerController mediaPlayerController) {
        bindPlayer(mediaPlayer, mediaPlayerController);
    }

    public void setup() {
        attach();
    }

    public void attach(QueueItem queueItem) {
        // Items that are not a QueueController are ignored.
        if (queueItem instanceof QueueController) {
            setItem((QueueController) queueItem);
        }
    }

    public void attachPlayer(Player<?> player) {
        setPlayer(player);
    }

    public void onFullScreenModeChanged(boolean fullScreen) {
        onMutedChanged(fullScreen);
    }
}
