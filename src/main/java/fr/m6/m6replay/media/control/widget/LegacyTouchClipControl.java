/*
 * Runs the clip player's touch controls and counts down to the next video at the end of a clip.
 * bindPlayer must run first: it builds the clip-playlist helper and finds the views, and setItem,
 * setPlayer, setMediaUnit and most other methods use them. A ViewAnimator switches between the
 * player surface (child 0), the controls (1), the large end screen (3), the medium end screen (4)
 * and the cast-connecting view (5). Small countdown and end views sit on top of these children.
 * Status changes, position ticks, side-view changes and configuration changes all lead to
 * updateEndScreens or refreshEndScreen. Those two read the countdown fields to choose which end
 * screen to show and when it autoplays. release and onRelease undo the state, listeners and
 * subscriptions that the earlier calls set up.
 */
package fr.m6.m6replay.media.control.widget;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import fr.m6.m6replay.adapter.playerinfo.ChaptersPlayerInfoAdapter;
import fr.m6.m6replay.adapter.playerinfo.ClipsPlayerInfoAdapter;
import fr.m6.m6replay.adapter.playerinfo.PlayerInfoAdapter;

import fr.m6.m6replay.animation.SimpleAnimatorListener;

import io.reactivex.rxjava3.core.Single;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.cast.framework.CastState;

import app.callback4.CallbackDispatcher;
import app.callback4.MultiCallback;

import app.layout.view.ClipCastResultCallback;

import fr.m6.m6replay.media.control.ClipControl;

import com.flaviofaria.kenburnsview.KenBurnsView;

import fr.m6.m6replay.media.MediaTrackExtKt;

import app.dispatch4.SwitchConsumer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.policy.DeviceInfo;

import app.pairing2.DispatchClickListener;

import app.events.dispatch.MultiListenerCallback;

import fr.m6.m6replay.feature.cast.CastController;
import fr.m6.m6replay.feature.cast.usecase.ReplayCastabilityUseCase;
import fr.m6.m6replay.helper.image.Fit;
import fr.m6.m6replay.media.MediaController;
import fr.m6.m6replay.media.MediaPlayer;
import fr.m6.m6replay.media.MediaPlayerController;
import fr.m6.m6replay.media.PlaybackControls;
import fr.m6.m6replay.media.anim.sideview.SideViewPresenter;
import fr.m6.m6replay.media.item.ReplayMediaItem;
import fr.m6.m6replay.media.player.Player;
import fr.m6.m6replay.media.player.PlayerControls;
import fr.m6.m6replay.media.player.PlayerState;
import fr.m6.m6replay.media.queue.item.QueueItem;
import fr.m6.m6replay.model.Image;
import fr.m6.m6replay.model.Service;
import fr.m6.m6replay.model.Theme;
import fr.m6.m6replay.model.replay.Clip;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.model.replay.MediaUnit;
import fr.m6.m6replay.model.replay.NextMedia;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.util.Origin;
import fr.m6.m6replay.widget.ClipSeekBar;
import fr.m6.m6replay.widget.PlaylistClipsIndicator;
import fr.m6.m6replay.widget.ProgressBubble;

import io.reactivex.rxjava3.internal.functions.Functions;

import app.ui.handlers.ClickHandler;

import fr.m6.m6replay.helper.image.ImageRequest;

import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import fr.m6.m6replay.animation.SimpleTransitionGenerator;

import app.util2.LiveDataExtensionsKtKt;

import androidx.lifecycle.LifecycleOwner;
import navigation.NavigationTarget;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import app.animation.ViewAnimationRunner;
import app.animation.AnimatorBase;
import app.animation.AnimationCallbacks;

import app.player.view.PlayerInfoMediaView;

import app.media.control.ClipTouchListener;
import app.media.control.PlaylistClipsController;

import app.provider.PairProvider;

import app.player.ads.QueueController;

import fr.m6.m6replay.media.helper.ClipControlBroadcastReceiver;

import app.presentation.ControllerActions;
import app.presentation.SessionHolder;
import java.util.EventListener;

import app.folder2.ApiRequests;

import text.SpannableFormatter;

import app.util3.ViewUtils;

import tagging.TaggingPlanSet;

import app.util5.CommonUtilsKt;

import control.ReplayControl;
import playercontrol.NextVideoControlContent;
import com.obnomex.component.layout.model.Target;
import fr.m6.m6replay.media.item.ReplayLayoutMediaItem;
import playercontrol.SydaNixContent;

/**
 * Touch mobile/tablet clip control.
 */
public class LegacyTouchClipControl extends PausedTouchControl implements ClipControl, ReplayControl {

    public static final int NO_INDEX = 0;

    /**
     * Run by onCastSessionStarted on the current media, with the result delivered on the main
     * thread.
     */
    public final ReplayCastabilityUseCase castabilityUseCase;
    /**
     * Registered with the context in setItem and unregistered in onRelease, only while its
     * mRegistered flag is set.
     */
    public final ClipControlBroadcastReceiver castSessionListener = new ClipControlBroadcastReceiver() {};
    /**
     * Holds an instance of the empty listener class declared at the end of this class.
     */
    public final CastButtonListener castButtonListener = new CastButtonListener();

    /**
     * The observer of the latest castability check. It is disposed before a new one replaces it
     * and again on release, so at most one check stays subscribed from here.
     */
    public ConsumerSingleObserver nextMediaSubscription = null;
    /**
     * The replay being shown, set by setMediaUnit and cleared by release. While it is null, titles
     * come from controlContent and no next-video timer is scheduled from a clip.
     */
    public MediaUnit currentUnit;
    /**
     * Source of both getNextMedia (next media, else related media) and getPendingNextMedia (next
     * media only).
     */
    public NextMedia nextMedia;

    /**
     * Set when the countdown is switched to the default wall-clock delay. The not-due branch of
     * updateEndScreens consumes it to recompute the timer from the clip.
     */
    public boolean isClipFinished;
    /**
     * Cleared by hideControls, updateEndScreens and release. While it is set, side views are not
     * treated as hidden, and neither small end view is chosen.
     */
    public boolean isNextMediaPending;
    /**
     * True while the user drags the seek bar, so that onPositionChanged does not move the thumb
     * under the finger.
     */
    public boolean isSeeking;
    /**
     * False means the countdown is measured against the player's remaining playback, such as a
     * credits window at the end of a clip. True means it runs on a wall-clock deadline once
     * playback has completed.
     */
    public boolean isCountdownRunning;
    /**
     * An elapsedRealtime deadline for the wall-clock countdown; 0 means none is set. Each status
     * change resets it, and only the ordinal-10 branch of onStatusChanged sets it again.
     */
    public long countdownEndTime;
    /**
     * The elapsedRealtime instant stored by onQueueCompleted while an end screen counts down.
     * onQueueStopped uses it to push the deadline back.
     */
    public long pausedAtTime;
    /**
     * The countdown length in milliseconds, chosen by scheduleNextVideoTimer or taken from the
     * configured default.
     */
    public long countdownDelay;

    /**
     * Created in bindPlayer; it is null before that, and many methods here dereference it without
     * a check.
     */
    public PlaylistClipsController clipHelper;

    /**
     * Indices used by this class: 0 player surface, 1 controls, 3 large end screen, 4 medium end
     * screen, 5 cast connecting.
     */
    public ViewAnimator flipper;
    public ProgressBar castLoadingBar;
    public TextView castMessageView;
    public ClipSeekBar seekBar;
    public ProgressBubble progressBubble;
    public SmallEndView smallCountdownView;
    public SmallEndView smallEndView;
    public MediumEndScreenView mediumEndView;
    public LargeEndScreenView largeEndView;
    public TextView progressText;

    /**
     * Handed to the end views as their countdown listener; its hideControls is called when the
     * countdown starts.
     */
    public final MultiListenerCallback endClickAction = new MultiListenerCallback(this, 8);
    /**
     * Shared click listener of the medium and large end screens and the restart button. It starts
     * the queue again.
     */
    public final ResumeListener endClicksListener = new ResumeListener();

    /**
     * Added to the queue in setItem and removed in onRelease. Only the stop and completion
     * callbacks act, and only while the player is COMPLETED, that is, during the wall-clock
     * countdown.
     */
    public final QueueController.QueueListener playerListener = new QueueController.QueueListener() {
        @Override
        public final void onQueueStopped(QueueController queue) {
            if (getPlayerStatus() == PlayerState.Status.COMPLETED) {
                // Resumes the countdown after a pause. Example: deadline 100000, paused at 90000,
                // now 95000; pausedDuration is 5000, so the deadline moves to 105000 and 10000 ms
                // still remain, as before the pause. pausedAtTime is zeroed so the same pause is
                // not added twice.
                if (countdownEndTime > 0L && pausedAtTime > 0L) {
                    // Shift the countdown end by the time spent paused
                    long pausedDuration = SystemClock.elapsedRealtime() - pausedAtTime;
                    countdownEndTime += pausedDuration;
                    pausedAtTime = 0L;
                }
                // Redraws the end screens without animation, so their countdowns start again from
                // the shifted deadline.
                if (isEndScreenDisplayed()) {
                    updateEndScreens(false);
                }
            }
        }

        @Override
        public final void onQueueCompleted(QueueController queue) {
            // Freezes the countdown: the pause instant is recorded only if a deadline exists, and
            // both end views stop their countdown animations.
            if (getPlayerStatus() == PlayerState.Status.COMPLETED && isEndScreenDisplayed()) {
                if (countdownEndTime > 0L) {
                    pausedAtTime = SystemClock.elapsedRealtime();
                }
                largeEndView.cancelCountdownAnimation();
                mediumEndView.cancelCountdownAnimation();
            }
        }

        // No work on queue change or start; only stop and completion matter to the countdown.
        @Override
        public final void onQueueChanged(QueueController queue) {}

        @Override
        public final void onQueueStarted(QueueController queue) {}
    };

    /**
     * Stores the use case only; views and helpers are set up later in bindPlayer.
     */
    public LegacyTouchClipControl(ReplayCastabilityUseCase castabilityUseCase) {
        this.castabilityUseCase = castabilityUseCase;
    }

    @Override
    public final int getTitleBackgroundColor() {
        // Uses the color of the theme of whichever service getService picks.
        return Service.themeOf(getService()).getColor();
    }

    @Override
    public final String getTitle() {
        // Picks the title in this order: the program of the helper's media in playlist mode,
        // otherwise the current unit's program, and finally controlContent. The fallback also
        // covers playlist mode without a program. The result is null when all of these are
        // missing.
        if (isClipPlaylistMode()) {
            PlaylistClipsController clipHelper = this.clipHelper;
            if (clipHelper.getMedia() != null && clipHelper.getMedia().program != null) {
                return clipHelper.getMedia().program.title;
            }
        } else if (currentUnit != null) {
            Program program = currentUnit.media.program;
            if (program != null) {
                return program.title;
            }
        }
        return controlContent != null ? controlContent.getTitle() : null;
    }

    @Override
    public final String getSubtitle() {
        // Same order as getTitle, but using the media description and then controlContent's extra
        // title.
        if (isClipPlaylistMode()) {
            PlaylistClipsController clipHelper = this.clipHelper;
            if (clipHelper.getMedia() != null) {
                return clipHelper.getMedia().description;
            }
        } else if (currentUnit != null) {
            return currentUnit.media.description;
        }
        return controlContent != null ? controlContent.getExtraTitle() : null;
    }

    /**
     * What a replay's queue item gives the control to show (a download's has no media unit, so
     * its titles come from here).
     */
    public SydaNixContent controlContent;

    /**
     * Titles are refreshed at once, so content set after binding shows without waiting for another
     * update.
     */
    @Override
    public final void setControlContent(SydaNixContent content) {
        controlContent = content;
        updateTitles();
    }

    @Override
    public final void onCountdownStep(int step) {
        // Outside playlist mode the step is ignored. When the helper plays a media, the step is
        // used as the media player's queue index. When it plays a clip, the step is used as a
        // chapter index and the player seeks to that chapter's start; an unknown chapter or a
        // missing player leaves playback as it is.
        if (isClipPlaylistMode()) {
            PlaylistClipsController clipHelper = this.clipHelper;
            if (clipHelper.isPlayingMedia()) {
                clipHelper.mediaPlayer.setCurrentIndex(step);
            } else if (clipHelper.isPlayingClip()) {
                Clip.Chapter chapter = clipHelper.getChapter(step);
                if (chapter != null) {
                    PlayerControls playerRef = clipHelper.playerRef;
                    if (playerRef != null) {
                        playerRef.seekTo(chapter.startTime);
                    }
                }
            }
        }
    }

    @Override
    public final void onStatusChanged(PlayerState state, PlayerState.Status status) {
        // Each status change clears the deadline before the parent handles it. Only the ordinal-10
        // branch below arms it again.
        countdownEndTime = 0L;
        super.onStatusChanged(state, status);
        // Only the statuses with ordinals 8, 9 and 10 lead to work here.
        switch (status.ordinal()) {
            case 8:
                // While child 2 is shown, showCastView chooses between the cast, controls and
                // player views. Otherwise any visible end screen is redrawn without animation.
                if (flipper.getDisplayedChild() == 2) {
                    showCastView();
                    break;
                }
                if (isEndScreenDisplayed()) {
                    updateEndScreens(false);
                }
                break;

            case 9:
                // On the player surface, with a visible service, a session pair and a current
                // unit, the pair's controller actions get onPause and then onStart. Off the
                // surface, the end screens' countdown animations are cancelled.
                if (flipper.getDisplayedChild() == 0) {
                    Service service = getService();
                    if ((service == null ? Service.defaultService : service).visible
                            && SystemClock.elapsedRealtime() >= 0L) {
                        PairProvider pair = (PairProvider) SessionHolder.INSTANCE.getStore().getCurrentValue();
                        if (pair != null && currentUnit != null) {
                            getContext();
                            ControllerActions actions = (ControllerActions) pair.first();
                            if (actions != null) {
                                actions.onPause();
                                actions.onStart();
                            }
                        }
                    }
                    break;
                }
                if (isEndScreenDisplayed()) {
                    largeEndView.cancelCountdownAnimation();
                    mediumEndView.cancelCountdownAnimation();
                }
                break;

            case 10:
                // In playlist mode with a further item and a queue, the media player advances by
                // one index and no end screen is shown.
                if (isClipPlaylistMode() && getCurrentMediaItem() != null && getCurrentMediaItem().hasNext()) {
                    QueueController queue = item;
                    if (queue != null) {
                        mediaPlayer.setCurrentIndex(mediaPlayer.getCurrentIndex() + 1);
                        return;
                    }
                }
                // A pending next media turns into a wall-clock countdown of the default delay.
                if (isNextMediaPending) {
                    isClipFinished = true;
                    isNextMediaPending = false;
                    isCountdownRunning = true;
                    countdownDelay = getDefaultTimerDelay();
                }
                // Example: now is 500000 and countdownDelay is 15000, so the deadline is 515000,
                // and getRemainingTime counts down from 15000 to 0.
                countdownEndTime = SystemClock.elapsedRealtime() + countdownDelay;
                updateEndScreens(true);
                // A countdown still tied to the player's remaining time hides the controls through
                // the countdown listener.
                if (isCountdownActive()) {
                    endClickAction.hideControls();
                }
                if (getNextMedia() == null && getNextVideo() != null) {
                    // The countdown stays in sight until it runs out.
                    showSmallEndView();
                    // When only a layout's next video exists, the small countdown appears and the
                    // hide timer is cancelled. Otherwise the controls view is shown, unless a next
                    // media exists and the end screens handle it.
                    cancelHide();
                } else if (!hasPendingNextMedia()) {
                    showControlsView();
                }
                break;

            default:
                break;
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public final View createView(Context context) {
        // Inflated with no parent, so the root's layout params are applied by whoever attaches it.
        return LayoutInflater.from(context).inflate(fr.evradex.app.R.layout.player_clip_control, null);
    }

    @Override
    public final void bindPlayer(MediaPlayer mediaPlayer, NavigationTarget host) {
        // The parent binding runs first; every lookup below goes through rootView.
        super.bindPlayer(mediaPlayer, host);
        final View root = this.rootView;

        // Wires the helper to the root, the embedded info panel, the seek bar and the clips
        // indicator (5.5 visible items, with click and touch listeners). It also gets the media
        // player, the host and a callback into this control.
        PlaylistClipsController clipHelper = new PlaylistClipsController();
        this.clipHelper = clipHelper;
        PlayerInfoMediaView embedControl = this.embedControl;
        clipHelper.view = root;
        clipHelper.clipSelector = embedControl;
        clipHelper.seekBar = (ClipSeekBar) root.findViewById(fr.evradex.app.R.id.seekbar);
        clipHelper.clipsIndicator = (PlaylistClipsIndicator) root.findViewById(fr.evradex.app.R.id.playlist_clips_indicator);
        clipHelper.clipsIndicator.setMaxVisibleItems(5.5F);
        clipHelper.clipsIndicator.setOnItemClickListener(new app.dispatch7.CallbackDispatcher(clipHelper, 16));
        clipHelper.clipsIndicator.setOnTouchListener(new ClipTouchListener(clipHelper));
        this.clipHelper.mediaPlayer = mediaPlayer;
        this.clipHelper.host = host;
        this.clipHelper.clipControl = new CallbackDispatcher(this, 11);

        flipper = (ViewAnimator) root.findViewById(fr.evradex.app.R.id.clip_flipper);
        seekBar = (ClipSeekBar) root.findViewById(fr.evradex.app.R.id.seekbar);
        progressBubble = (ProgressBubble) root.findViewById(fr.evradex.app.R.id.progress_bubble);
        progressText = (TextView) root.findViewById(fr.evradex.app.R.id.progress_text);

        View breakAdView = root.findViewById(fr.evradex.app.R.id.break_ad);
        ViewGroup breakAdImageContainer = (ViewGroup) breakAdView.findViewById(fr.evradex.app.R.id.break_ad_image_container);
        addClickableView(breakAdView.findViewById(fr.evradex.app.R.id.up_button));
        addImageView2((ImageView) breakAdView.findViewById(fr.evradex.app.R.id.break_play_pause));
        addImageView((ImageView) breakAdView.findViewById(fr.evradex.app.R.id.break_fullscreen));

        // Cast layout
        View castUpView = root.findViewById(fr.evradex.app.R.id.cast_connection)
                .findViewById(fr.evradex.app.R.id.up_button);
        addClickableView(castUpView);
        castMessageView = (TextView) root.findViewById(fr.evradex.app.R.id.cast_connection_message);
        castLoadingBar = (ProgressBar) root.findViewById(fr.evradex.app.R.id.cast_connection_loading);

        seekBar.setProgressBubble(progressBubble);
        // A max of 10000 turns progress into a fraction with a step of 0.01 %. Both
        // onStopTrackingTouch and onPositionChanged scale by getMax, so the two stay consistent.
        seekBar.setMax(10000);

        // Chapter marks are off, but the thumb and the click listener are still set up.
        seekBar.setChaptersEnabled(false);
        seekBar.setChapterThumb(fr.evradex.app.R.drawable.ico_hotspot);
        seekBar.setThemeColor(getTitleBackgroundColor());
        seekBar.setOnChapterClickListener(new MultiCallback(this, 13));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // User changed the progress bar manually
                    scheduleHide();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Setting isSeeking stops position ticks from moving the thumb until the drag
                // ends.
                scheduleHide();
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                scheduleHide();
                if (getPlayer() != null) {
                    int progress = seekBar.getProgress();
                    int max = seekBar.getMax();
                    long duration = getPlayer().getDuration();
                    // Example: progress 2500 of 10000 on a 3600000 ms media gives 0.25 × 3600000 =
                    // 900000 ms as the seek target.
                    int position = (int) (progress / (float) max * duration);
                    getPlayer().seekTo(position);
                }
                isSeeking = false;
            }
        });
        View restartView = root.findViewById(fr.evradex.app.R.id.restart);
        addClickableView(restartView.findViewById(fr.evradex.app.R.id.up_button));

        smallCountdownView = (SmallEndView) root.findViewById(fr.evradex.app.R.id.small_countdown_view);
        smallCountdownView.setOnClickListener(new ClickHandler(this, 11));
        // The restart button starts the queue again through the shared end-screen listener.
        root.findViewById(fr.evradex.app.R.id.restart_button)
                .setOnClickListener(v -> endClicksListener.onPlayClicked());

        smallEndView = (SmallEndView) root.findViewById(fr.evradex.app.R.id.small_end_view);
        smallEndView.setOnClickListener(new DispatchClickListener(this, 9));

        mediumEndView = (MediumEndScreenView) root.findViewById(fr.evradex.app.R.id.medium_end_view);
        mediumEndView.setClicksListener(endClicksListener);
        View mediumEndButton = mediumEndView.getUpButton();
        // Up buttons are optional in the end-screen layouts and are registered only when present.
        if (mediumEndButton != null) {
            addClickableView(mediumEndButton);
        }

        largeEndView = (LargeEndScreenView) root.findViewById(fr.evradex.app.R.id.large_end_view);
        largeEndView.setClicksListener(endClicksListener);
        View largeEndButton = largeEndView.getUpButton();
        if (largeEndButton != null) {
            addClickableView(largeEndButton);
        }
    }

    /**
     * Stops any overlay animation that is moving the player view. With force, it also asks for a
     * new layout so the view is measured and placed again by its parent.
     */
    public final void relayoutPlayerView(boolean force) {
        if (getPlayer() != null) {
            final View playerView = getPlayer().getView();
            if (playerView != null) {
                ((AnimatorBase) mediaPlayer.getOverlay()).cancel(playerView);
                if (force) {
                    playerView.requestLayout();
                }
            }
        }
    }

    /**
     * With a playback-tied countdown, autoplay applies once the remaining playback drops below the
     * delay. Example: delay 60000, duration 1500000, position 1450000; remaining 50000 < 60000
     * gives true. With a wall-clock countdown it applies only once the player is COMPLETED.
     */
    public final boolean shouldAutoplay() {
        boolean result = false;
        if (isCountdownActive()) {
            result = getPlayerRemainingTime() < countdownDelay;
        } else if (hasNextMedia() && isCountdownRunning) {
            result = getPlayerStatus() == PlayerState.Status.COMPLETED;
        }
        return result;
    }

    /**
     * True only when no next media is pending, playback is running, and both the bottom and right
     * side views are HIDDEN. The large end screen is used only in that case.
     */
    public final boolean areSideViewsHidden() {
        boolean areSideViewsHidden = false;
        if (!isNextMediaPending && isPlaying()) {
            SideViewPresenter sideViewPresenter = mediaPlayer.getSideViewPresenter();
            areSideViewsHidden = sideViewPresenter.getSideViewState(SideViewPresenter.Side.BOTTOM) == SideViewPresenter.SideViewState.HIDDEN
                    && sideViewPresenter.getSideViewState(SideViewPresenter.Side.RIGHT) == SideViewPresenter.SideViewState.HIDDEN;
        }
        return areSideViewsHidden;
    }

    /**
     * Gives the same result as shouldAutoplay, since hasPendingNextMedia and hasNextMedia test the
     * same getNextMedia result.
     */
    public final boolean shouldShowEndScreen() {
        boolean result = false;
        if (hasPendingNextMedia() && !isCountdownRunning) {
            result = getPlayerRemainingTime() < countdownDelay;
        } else if (hasPendingNextMedia() && isCountdownRunning) {
            result = getPlayerStatus() == PlayerState.Status.COMPLETED;
        }
        return result;
    }

    /**
     * Counts the large and medium flipper children and either small overlay view as an end screen.
     */
    public final boolean isEndScreenDisplayed() {
        int displayedChild = flipper.getDisplayedChild();
        return displayedChild == 3 || displayedChild == 4
                || smallCountdownView.getVisibility() == View.VISIBLE
                || smallEndView.getVisibility() == View.VISIBLE;
    }

    @Override
    public final long onCompleteDelayInMs() {
        // Returns a delay only when countdownDelay is negative, turned positive; for example −3000
        // gives 3000. Zero or a positive delay gives 0.
        return countdownDelay < 0 ? -countdownDelay : 0;
    }

    /**
     * Clamped at 0, so a passed deadline or a missing player never reports negative time. Example:
     * deadline 515000 at now 520000 gives 0.
     */
    public final long getRemainingTime() {
        long remaining = 0;
        if (isCountdownActive()) {
            remaining = getPlayerRemainingTime();
        } else if (hasNextMedia() && isCountdownRunning) {
            if (countdownEndTime > 0) {
                remaining = countdownEndTime - SystemClock.elapsedRealtime();
            }
        }
        return Math.max(0, remaining);
    }

    /**
     * Not clamped, and 0 when there is no player.
     */
    public final long getPlayerRemainingTime() {
        long remaining = 0;
        PlayerState player = this.getPlayer();
        if (player != null) {
            remaining = player.getDuration() - player.getCurrentPosition();
        }
        return remaining;
    }

    public final Media getCurrentMedia() {
        return currentUnit != null ? currentUnit.media : null;
    }

    /**
     * The next media comes before the related media; null when nextMedia is unset or neither
     * exists.
     */
    public final Media getNextMedia() {
        Media nextMedia = null;
        if (this.nextMedia != null) {
            nextMedia = this.nextMedia.findNextMedia();
            if (nextMedia == null) {
                nextMedia = this.nextMedia.findRelatedMedia();
            }
        }
        return nextMedia;
    }

    public final boolean hasNextMedia() {
        return getNextMedia() != null;
    }

    /** The next video of a replay's page (its layout's player block), when it has one. */
    public final NextVideoControlContent getNextVideo() {
        return controlContent != null ? controlContent.getNextVideoControlContent() : null;
    }

    /**
     * Same test as hasNextMedia; related media count here too.
     */
    public final boolean hasPendingNextMedia() {
        return getNextMedia() != null;
    }

    @Override
    public final Service getService() {
        // The helper's service in playlist mode, otherwise the current media's main service,
        // otherwise the default service.
        if (isClipPlaylistMode()) {
            return clipHelper.service;
        } else if (currentUnit != null) {
            return currentUnit.media.getMainService();
        }
        return Service.defaultService;
    }

    /**
     * Landscape only; in portrait it hands over to the medium screen. Animation is allowed only
     * when coming from the player surface. The views are built only when child 3 is not already
     * shown, but the countdown check below runs on every call. Returns true when the flipper child
     * changed.
     */
    public final boolean showLargeEndScreen(boolean useAnimations) {
        boolean boundsChanged = false;
        boolean animate = useAnimations & flipper.getDisplayedChild() == 0;
        if (isLandscape()) {
            boolean isAutoplayCountdown = shouldAutoplay();
            boolean hasPendingNextMedia = getPendingNextMedia() != null;

            if (flipper.getDisplayedChild() != 3) {
                boundsChanged = true;

                largeEndView.bindMedia();

                final int titleRes;
                // The autoplay caption needs both an autoplaying countdown and a true next media.
                // Related media alone gets the recommended caption.
                if (isAutoplayCountdown && hasPendingNextMedia) {
                    titleRes = fr.evradex.app.R.string.player_endViewAutoplay_title;
                } else {
                    titleRes = fr.evradex.app.R.string.player_endViewRecommended_title;
                }
                largeEndView.setCaption(titleRes);

                // Add KenBurnsView if available
                Media media = getCurrentMedia();
                View blackLayer = null;
                // Builds a moving background from the program's main image, requested at the
                // longer screen side capped at 2048, with Fit.MAX and quality 80. For example, a
                // 2400×1080 screen asks for 2048 and a 1920×1080 screen asks for 1920. A dark
                // overlay view is stacked on top, and earlier children are removed first.
                if (media != null && getCurrentMedia().program != null
                        && ((MediaController) mediaView).getEndOverlayLayout() != null) {
                    KenBurnsView kenBurnsView = new KenBurnsView(getContext(), null);
                    kenBurnsView.setTransitionGenerator(new SimpleTransitionGenerator());
                    Point realSize = CommonUtilsKt.getRealScreenSize(getContext());
                    int width = Math.min(Math.max(realSize.x, realSize.y), 2048);

                    Image image = getCurrentMedia().program.getMainImage();
                    String imageUrl = null;
                    if (image != null) {
                        ImageRequest request = ImageRequest.create(image.url);
                        request.width = width;
                        request.fit = Fit.MAX;
                        request.setQuality(80);
                        imageUrl = request.toString();
                    }
                    Picasso.get().load(imageUrl).into(kenBurnsView, null);

                    blackLayer = new View(getContext());
                    blackLayer.setBackgroundColor(Theme.OVERLAY_COLOR);

                    RelativeLayout layout = ((MediaController) mediaView).getEndOverlayLayout();
                    layout.removeAllViews();
                    layout.addView(kenBurnsView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layout.addView(blackLayer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layout.setVisibility(View.VISIBLE);
                }

                // Hides the small and medium screens before switching, so only the large one stays
                // in sight.
                hideSmallEndView();
                hideMediumEndAnimations();
                mediumEndView.reset();

                flipper.setDisplayedChild(3);
                // The large view starts fully transparent. The player view is animated over 750 ms
                // into the anchor rectangle the large view reports, and the reveal callback gets
                // the dark layer and the animate flag.
                largeEndView.setAlpha(0f);

                if (getPlayer() != null && getPlayer().getView() != null) {
                    Rect anchor = largeEndView.getPlayerAnchorLocation();
                    AnimationCallbacks overlay = mediaPlayer.getOverlay();
                    ((ViewAnimationRunner) overlay).animateBounds(getPlayer().getView(),
                            anchor.left, anchor.top, anchor.right, anchor.bottom,
                            750L, animate, new ControlsRevealCallback(this, blackLayer, animate));
                }
            }

            // Make sure the countdown is started
            Animator fadeAnimator = largeEndView.fadeAnimator;
            // A running fade animator means the countdown is already going, so repeated calls from
            // position ticks do not restart it. When paused, the progress is set directly: delay
            // 15000 with 6000 remaining gives 1 − 0.4 = 0.6. Without autoplay the bar shows full.
            boolean isCountdownInProgress = fadeAnimator != null && fadeAnimator.isRunning();
            if (!isCountdownInProgress) {
                if (isAutoplayCountdown) {
                    if (getPlayerStatus() != PlayerState.Status.PAUSED) {
                        largeEndView.startCountdown(countdownDelay, getRemainingTime(), endClickAction);
                    } else {
                        long remaining = getRemainingTime();
                        largeEndView.setCountdownProgress(1 - remaining / (float) countdownDelay);
                    }
                } else {
                    largeEndView.setCountdownProgress(1);
                }
            }
        } else {
            boundsChanged = showMediumEndScreen(animate);
        }
        return boundsChanged;
    }

    /**
     * Shown when flipper child 4 is not already displayed. The large screen is torn down, the
     * player view is laid out again, and the caption follows the same rule as the large screen.
     * Returns true when the child changed.
     */
    public final boolean showMediumEndScreen(boolean animate) {
        boolean hasSizeChanged = false;
        boolean isAutoplayCountdown = shouldAutoplay();
        boolean hasPendingNextMedia = getPendingNextMedia() != null;

        if (flipper.getDisplayedChild() != 4) {
            hasSizeChanged = true;

            mediumEndView.bindMedia();
            hideLargeEndAnimations();
            largeEndView.reset();

            relayoutPlayerView(true);

            final int titleRes;
            if (isAutoplayCountdown && hasPendingNextMedia) {
                titleRes = fr.evradex.app.R.string.player_endViewAutoplay_title;
            } else {
                titleRes = fr.evradex.app.R.string.player_endViewRecommended_title;
            }
            mediumEndView.setCaption(titleRes);
            largeEndView.resetCountdown();

            flipper.setDisplayedChild(4);

            MediumEndScreenView mediumEndView = this.mediumEndView;
            long duration = animate ? 750L : 0L;
            Objects.requireNonNull(mediumEndView);
            // When animated, the view starts 50 dp lower and transparent, then rises and fades in
            // over 750 ms. With no animation it appears at once at its resting place.
            if (duration > 0L) {
                // Slide up and fade in
                mediumEndView.setTranslationY(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0F,
                        mediumEndView.getResources().getDisplayMetrics()));
                mediumEndView.setAlpha(0.0F);
                mediumEndView.pendingAnimator = mediumEndView.animate()
                        .translationY(0.0F)
                        .alpha(1.0F)
                        .withLayer()
                        .setDuration(duration)
                        .setListener(new MediumEndScreenStartListener(mediumEndView));
            }

            hideSmallEndView();
            clearEndOverlay();
        }

        // Make sure the countdown is started
        if (this.mediumEndView.exitAnimator == null) {
            // The countdown is started only while the medium view has no exitAnimator;
            // hideMediumEndAnimations clears that field so the next showing starts again. Unlike
            // the large screen, a paused or non-autoplay state simply shows a full bar.
            if (shouldAutoplay() && getPlayerStatus() != PlayerState.Status.PAUSED) {
                this.mediumEndView.startCountdown(countdownDelay, getRemainingTime(), endClickAction);
            } else {
                this.mediumEndView.setCountdownProgress(1);
            }
        }
        return hasSizeChanged;
    }

    /**
     * Switches to the player surface and shows the controls if they are hidden. It then replaces
     * the titles and main view with the small countdown, which counts down to the next media, or
     * otherwise to the layout's next video.
     */
    public final void showSmallEndView() {
        showPlayerView();

        if (!isControlVisible() && isSurfaceVisible()) {
            setControlVisible(true);
        }

        smallCountdownView.setVisibility(View.VISIBLE);
        mPrimaryTextView.setVisibility(View.GONE);
        mSecondaryTextView.setVisibility(View.GONE);
        mMainView.setVisibility(View.GONE);

        Media nextMedia = getNextMedia();
        if (nextMedia != null) {
            String title = nextMedia.program != null ? nextMedia.program.title : null;

            if (isCountdownActive()) {
                // A playback-tied countdown is given the player's remaining time directly. A
                // wall-clock countdown is handed to the view's handler as message 1, carrying the
                // remaining milliseconds.
                this.smallCountdownView.setCountdown(getRemainingTime(), title);
            } else {
                SmallEndView smallCountdownView = this.smallCountdownView;
                long remaining = getRemainingTime();
                smallCountdownView.text = title;
                smallCountdownView.countdownListener = endClickAction;
                Message message = smallCountdownView.handler.obtainMessage(1);
                message.obj = remaining;
                smallCountdownView.handler.sendMessageDelayed(message, 0L);
            }
        } else if (getNextVideo() != null) {
            // A layout's next video counts down the default delay once the replay has ended.
            smallCountdownView.text = getNextVideo().getTitle();
            // The layout's next video always counts down the full default delay, not the time left
            // on a deadline.
            smallCountdownView.setSubTitle(getNextVideo().getDetails());
            smallCountdownView.countdownListener = endClickAction;
            Message message = smallCountdownView.handler.obtainMessage(1);
            message.obj = getDefaultTimerDelay();
            smallCountdownView.handler.sendMessage(message);
        }
    }

    public final void hideSmallEndView() {
        smallCountdownView.setVisibility(View.GONE);
        // Removing all pending handler messages stops a hidden countdown from going on ticking.
        smallCountdownView.handler.removeCallbacksAndMessages(null);
        updateTextViews();
        mMainView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides only the small end view; unlike hideSmallEndView, no handler messages are touched.
     */
    public final void hideEndView() {
        smallEndView.setVisibility(View.GONE);
        updateTextViews();
        mMainView.setVisibility(View.VISIBLE);
    }

    /**
     * Each of the three animators is cancelled and cleared only while it is running; a finished
     * one keeps its reference.
     */
    public final void hideLargeEndAnimations() {
        this.largeEndView.resetCountdown();
        LargeEndScreenView largeEndView = this.largeEndView;
        Animator enterAnimator = largeEndView.pendingAnimator;
        if (enterAnimator != null && enterAnimator.isRunning()) {
            largeEndView.pendingAnimator.cancel();
            largeEndView.pendingAnimator = null;
        }
        Animator fadeAnimator = largeEndView.fadeAnimator;
        if (fadeAnimator != null && fadeAnimator.isRunning()) {
            largeEndView.fadeAnimator.cancel();
            largeEndView.fadeAnimator = null;
        }
        Animator exitAnimator = largeEndView.scaleAnimatorSet;
        if (exitAnimator != null && exitAnimator.isRunning()) {
            largeEndView.scaleAnimatorSet.cancel();
            largeEndView.scaleAnimatorSet = null;
        }
    }

    /**
     * Unlike the large screen, both animators are cancelled and cleared whenever they exist,
     * whether running or not.
     */
    public final void hideMediumEndAnimations() {
        this.mediumEndView.resetCountdown();
        MediumEndScreenView mediumEndView = this.mediumEndView;
        ViewPropertyAnimator enterAnimator = mediumEndView.pendingAnimator;
        if (enterAnimator != null) {
            enterAnimator.cancel();
            mediumEndView.pendingAnimator = null;
        }
        ViewPropertyAnimator countdownAnimator = mediumEndView.exitAnimator;
        if (countdownAnimator != null) {
            countdownAnimator.cancel();
            mediumEndView.exitAnimator = null;
        }
        Objects.requireNonNull(this.mediumEndView);
    }

    /**
     * Stops all end-screen animations and forces a new layout of the player view, which the large
     * screen may have animated into another rectangle.
     */
    public final void resetEndViews() {
        hideMediumEndAnimations();
        hideLargeEndAnimations();
        relayoutPlayerView(true);
    }

    /**
     * With a cast connection, the medium screen is shown animated. Otherwise the controls view is
     * shown, with the small end view over it when nothing plays and no next media is pending.
     */
    public final void showEndScreenOnComplete() {
        if (isCastConnected()) {
            showMediumEndScreen(true);
        } else {
            showControlsView();
            if (!isPlaying() && !isNextMediaPending) {
                smallEndView.setVisibility(View.VISIBLE);
                mPrimaryTextView.setVisibility(View.GONE);
                mSecondaryTextView.setVisibility(View.GONE);
                mMainView.setVisibility(View.GONE);
            }
        }
    }

    public final void clearEndOverlay() {
        // Empties and hides the overlay layout. Each switch to the player, controls or cast view
        // calls it, so the large screen's background does not outlive that screen.
        if (((MediaController) mediaView).getEndOverlayLayout() != null) {
            ((MediaController) mediaView).getEndOverlayLayout().removeAllViews();
            ((MediaController) mediaView).getEndOverlayLayout().setVisibility(View.GONE);
        }
    }

    @Override
    public final void onBoundsChanged(int playerLeft, int playerTop, int playerRight, int playerBottom) {
        // Only checks that bindPlayer has created the helper; it throws otherwise.
        Objects.requireNonNull(clipHelper);
    }

    /**
     * A layout's next video takes priority when no next media exists. Otherwise it does nothing
     * without a current unit and a next media, tags the start as clicked, autoplayed or
     * recommended, and loads the next replay. When an end screen is shown, loading waits for that
     * screen's pause callback.
     */
    public final void playNextMedia(boolean manually) {
        final Media nextMedia = getNextMedia();
        if (nextMedia == null && getNextVideo() != null) {
            // A layout's next video: the replay's item finishes (its queue completes) and the
            // next video's page loads in its place.
            Target.Layout target = getNextVideo().getTarget();
            resetEndViews();
            hideSmallEndView();
            QueueController queue = item;
            // The queue is stopped before the next video's layout item is loaded from the target's
            // section, type and id.
            if (queue != null) {
                queue.onStop();
            }
            mediaPlayer.load(new ReplayLayoutMediaItem(target.getSection(), target.getType(), target.getId()));
            return;
        }

        if (currentUnit != null && nextMedia != null) {
            if (manually) {
                TaggingPlanSet.INSTANCE.reportNextMediaClicked();
            } else if (shouldAutoplay()) {
                TaggingPlanSet.INSTANCE.reportNextMediaAutoplayed();
            } else {
                TaggingPlanSet.INSTANCE.reportNextMediaRecommended();
            }
            MediaControl endScreen = null;
            // Only flipper children 4 and 3 have an end screen to hand the load to; any other
            // child loads at once.
            switch (flipper.getDisplayedChild()) {
                case 4:
                    endScreen = mediumEndView;
                    break;
                case 3:
                    endScreen = largeEndView;
                    break;
            }

            if (endScreen != null) {
                final MediaControl finalEndScreen = endScreen;
                endScreen.setPauseCallback(new MediaControl.ActionCallback() {
                    @Override
                    public void onStart() {
                        if (isLandscape()) {
                            // In landscape, the end overlay fades out over 250 ms.
                            final View blackView = ((MediaController) mediaView).getEndOverlayLayout();
                            if (blackView != null) {
                                blackView.animate()
                                        .alpha(0f)
                                        .withLayer()
                                        .setDuration(250)
                                        .setListener(new SimpleAnimatorListener() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                // The overlay is cleared only when the listener's
                                                // canceled flag is unset. Alpha goes back to 1 in
                                                // both cases, so the next overlay is opaque.
                                                if (!canceled) {
                                                    clearEndOverlay();
                                                }
                                                blackView.setAlpha(1);
                                            }
                                        })
                                        .start();
                            }
                        }
                    }

                    @Override
                    public void onEnd() {
                        // The end screen's image of the next media becomes the poster. The Ken
                        // Burns flag passed to the new item is true only when a poster view took
                        // it.
                        Drawable drawable = finalEndScreen.getNextMediaDrawable();

                        boolean hasKenBurns = false;
                        if (drawable != null) {
                            ImageView imageView = ((MediaController) mediaView).getPosterView();
                            if (imageView != null) {
                                imageView.setImageDrawable(drawable);
                                hasKenBurns = true;
                            }
                            ((MediaController) mediaView).showPoster();
                        }

                        resetEndViews();

                        mediaPlayer.load(new ReplayMediaItem(nextMedia, hasKenBurns, null, Origin.PLAYER));
                    }
                });
            } else {
                resetEndViews();
                mediaPlayer.load(new ReplayMediaItem(nextMedia, false, null, Origin.PLAYER));
            }
        }
    }

    /**
     * Requests a new layout of the player view before showing it, and only when another child is
     * currently displayed.
     */
    public final void showPlayerView() {
        if (flipper.getDisplayedChild() != 0) {
            clearEndOverlay();
            PlayerControls player = this.getPlayer();
            if (player != null) {
                player.getView().requestLayout();
            }
            flipper.setDisplayedChild(0);
        }
    }

    public final void showControlsView() {
        if (flipper.getDisplayedChild() != 1) {
            clearEndOverlay();
            flipper.setDisplayedChild(1);
        }
    }

    /**
     * While the cast session is connecting, it shows child 5 with a spinner tinted in the title
     * color and a message naming the device, or "..." when no name is known. Otherwise it shows
     * the controls when playback is complete, and the player surface in other cases.
     */
    public final void showCastView() {
        if (mCastController.getSessionState() == CastState.CONNECTING) {
            if (flipper.getDisplayedChild() != 5) {
                String deviceName = mCastController.getDeviceName();
                clearEndOverlay();

                int color = getTitleBackgroundColor();
                // mutate keeps the tint from spreading to other users of the same drawable.
                castLoadingBar.getIndeterminateDrawable().mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                castMessageView.setText(SpannableFormatter.format(getContext().getResources(), fr.evradex.app.R.string.playerCast_connectingToDevice_message,
                        deviceName == null ? "..." : deviceName));

                flipper.setDisplayedChild(5);
            }
        } else {
            if (getPlayerStatus() == PlayerState.Status.COMPLETED) {
                showControlsView();
            } else {
                showPlayerView();
            }
        }
    }

    @Override
    public final void onCastStateChanged(int state) {
        // State 3 pauses playback and shows the cast view. State 4 hands the current media and
        // position to the cast controller and observes the result once, or disconnects when there
        // is no media. Any other state while child 5 is shown resumes playback and chooses the
        // view again.
        if (state == 3) {
            pause();
            showCastView();
        } else if (state == 4) {
            CastController castController = this.mCastController;
            Media media = getCurrentMedia();
            if (media != null) {
                PlayerState player = this.getPlayer();
                LiveDataExtensionsKtKt.observeOnce(
                        castController.playMediaImmediately(media, getPlayer() != null ? getPlayer().getCurrentPosition() : 0L),
                        (LifecycleOwner) mediaPlayer,
                        new ClipCastResultCallback(this, castController));
            } else {
                castController.disconnect();
            }
        } else if (flipper.getDisplayedChild() == 5) {
            play();
            showCastView();
        }
    }

    /**
     * Also called from hideControls. With a unit and a player, it refreshes the seek bar, the
     * embedded info panel, the side view and the end views with the next media. It then recolors
     * the seek bar and starts the castability check.
     */
    @Override
    public final void onCastSessionStarted() {
        super.onCastSessionStarted();
        if (currentUnit != null && getPlayer() != null) {
            seekBar.setClip(currentUnit.clip);
            seekBar.setDuration(getPlayer().getDuration());
            PlayerInfoMediaView embedControl = this.embedControl;

            Image image = currentUnit != null ? currentUnit.media.getMainImage() : null;
            if (image != null) {
                ImageRequest.create(image.url).toString();
            }

            String title = getTitle();
            String subtitle = getSubtitle();
            String summary = currentUnit != null ? currentUnit.media.summary : null;

            long duration = 0;
            // The panel shows the duration of the whole playlist media in playlist mode, otherwise
            // that of the current media.
            if (isClipPlaylistMode()) {
                Media media = clipHelper.getMedia();
                if (media != null) {
                    duration = media.getDuration();
                }
            } else if (currentUnit != null) {
                duration = currentUnit.media.getDuration();
            }

            embedControl.bindInfo(title, subtitle, summary, duration, 0L, 0L, currentUnit);

            // Stops at the first side that is SHOWING or SHOWN, and then puts the info panel on
            // the RIGHT side, whichever side matched.
            for (SideViewPresenter.Side side : SideViewPresenter.Side.values()) {
                SideViewPresenter.SideViewState state = mediaPlayer.getSideViewPresenter().getSideViewState(side);
                if (state == SideViewPresenter.SideViewState.SHOWING || state == SideViewPresenter.SideViewState.SHOWN) {
                    mediaPlayer.getSideViewPresenter().setSideView(SideViewPresenter.Side.RIGHT, this.embedControl);
                    break;
                }
            }
            Media media = getNextMedia();
            if (media != null) {
                mediumEndView.setMedia(media);
                largeEndView.setMedia(media);
                smallCountdownView.setSubTitle(media.description);
                smallEndView.setSubTitle(media.description);
                smallEndView.setTitle(getContext().getResources().getString(fr.evradex.app.R.string.player_endViewRecommended_title));
            }
        }
        seekBar.setThemeColor(getTitleBackgroundColor());
        if (currentUnit != null) {
            Single castability = castabilityUseCase.execute(currentUnit.media)
                    .observeOn(AndroidSchedulers.mainThread());
            // Errors go to RxJava's missing-error handler. The previous observer is disposed
            // before this one is stored, so only the latest check reaches the consumer.
            ConsumerSingleObserver observer = new ConsumerSingleObserver(new SwitchConsumer(this, 14), Functions.ON_ERROR_MISSING);
            if (nextMediaSubscription != null) {
                nextMediaSubscription.dispose();
            }
            castability.subscribe(observer);
            nextMediaSubscription = observer;
        } else {
            // Without a current unit, no check runs and the background view is hidden.
            mBackgroundView.setVisibility(View.GONE);
        }
    }

    /**
     * Track share clip event.
     */
    @Override
    public final void trackShareEvent() {
        // The parent's tracking always runs; the clip share is tagged only when a unit is set.
        super.trackShareEvent();
        if (currentUnit != null) {
            TaggingPlanSet.INSTANCE.reportClipShared(currentUnit);
        }
    }

    @Override
    public final void onSideVisibilityChanged(SideViewPresenter.Side side, boolean gone) {
        // Side views affect both the seek bar and indicator visibility and the choice between the
        // large and small end screens.
        updateControlsVisibility();
        refreshEndScreen();
    }

    @Override
    public final void setItem(QueueController queue) {
        super.setItem(queue);
        // The cast receiver is registered for every item, and onRelease unregisters it. The helper
        // gets the queue as its callbacks, so bindPlayer must have run.
        castSessionListener.registerReceiver(getContext());
        queue.setMuted(false);
        queue.addListener(playerListener);
        clipHelper.callbacks = queue;
    }

    @Override
    public final void setPlayer(Player<?> player) {
        super.setPlayer(player);
        PlaylistClipsController clipHelper = this.clipHelper;
        // These listeners are removed in onRelease, which also clears playerRef.
        clipHelper.playerRef = player;
        player.addStatusListener(clipHelper);
        player.addPositionListener(clipHelper);
    }

    @Override
    public final boolean isPausedState() {
        // A pause under an end screen or the controls view does not count; only a pause on the
        // player surface does.
        return getPlayerStatus() == PlayerState.Status.PAUSED && flipper.getDisplayedChild() == 0;
    }

    @Override
    public final void updateControlsVisibility() {
        super.updateControlsVisibility();
        ClipSeekBar seekBar = this.seekBar;
        if (seekBar != null) {
            // The seek bar hides on a compact player that is neither playing nor casting. The
            // clips indicator hides on a phone player that is not full screen when there is no
            // player or it is paused; otherwise it follows whether the helper is active.
            boolean hideSeekBar = !isPlaying() && !isCastConnected() && isCompact();
            this.seekBar.setVisibility(hideSeekBar ? View.GONE : View.VISIBLE);
        }
        PlaylistClipsController clipHelper = this.clipHelper;
        if (clipHelper.clipsIndicator != null) {
            MediaPlayer playbackControls = clipHelper.mediaPlayer;
            boolean showIndicator;
            if (!(playbackControls != null && playbackControls.isFullScreen())
                    && !DeviceInfo.DefaultHolder.DEFAULT.isTablet()
                    && (clipHelper.playerRef == null || clipHelper.playerRef.getStatus() == PlayerState.Status.PAUSED)) {
                showIndicator = false;
            } else {
                showIndicator = clipHelper.isActive();
            }
            clipHelper.clipsIndicator.setVisibility(showIndicator ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshEndScreen();
    }

    public final void refreshEndScreen() {
        // The large screen is used when an end screen is due and the side views are hidden.
        // Otherwise animations reset, hasPendingLayout returns false so showCastView chooses the
        // view, and the small views are sorted out below.
        if (shouldShowEndScreen() && areSideViewsHidden()) {
            hideEndView();
            showLargeEndScreen(false);
        } else {
            resetEndViews();

            if (hasPendingLayout()) {
                // Wait till layout before accessing the position of the player view
                rootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (hasPendingLayout()) {
                            if (hasPendingLayout()) {
                                throw null;
                            }
                        } else {
                            rootView.getViewTreeObserver().removeOnPreDrawListener(this);
                        }
                        return true;
                    }
                });
            } else {
                showCastView();
            }

            // With side views present, a due autoplay without a pending next media gets the small
            // countdown. Other due cases get the on-complete screen, and when nothing is due both
            // small views are hidden.
            if (shouldShowEndScreen() && !areSideViewsHidden()) {
                if (shouldAutoplay() && !isNextMediaPending) {
                    showSmallEndView();
                    hideEndView();
                } else {
                    hideSmallEndView();
                    showEndScreenOnComplete();
                }
            } else {
                hideSmallEndView();
                hideEndView();
            }
        }
    }

    public final void updateEndScreens(boolean animate) {
        // Near the end, a playback-tied countdown turns into the default wall-clock countdown when
        // remaining playback falls below the configured minimum. Example: with a 10 s minimum and
        // 8000 ms left, countdownDelay becomes the default and isCountdownRunning becomes true.
        // From then on the end screen waits for completion.
        if (!isNextMediaPending
                && hasPendingNextMedia() && !isCountdownRunning
                && shouldShowEndScreen()
                && !isEndScreenDisplayed()
                && getPlayerRemainingTime() < TimeUnit.SECONDS.toMillis(MediaTrackExtKt.sConfig.getLong("minimumTimerNextVideo"))) {
            isClipFinished = true;
            isNextMediaPending = false;
            isCountdownRunning = true;
            countdownDelay = getDefaultTimerDelay();
        }

        // With side views hidden the large screen is shown. Otherwise the small countdown is shown
        // when autoplay applies, and the on-complete screen once playback has completed.
        if (shouldShowEndScreen()) {
            if (areSideViewsHidden()) {
                showLargeEndScreen(animate);
            } else {
                resetEndViews();
                if (shouldAutoplay() && !isNextMediaPending) {
                    showSmallEndView();
                } else {
                    hideSmallEndView();
                    if (getPlayerStatus() == PlayerState.Status.COMPLETED) {
                        showEndScreenOnComplete();
                    }
                }
            }
        } else {
            resetEndViews();
            hideSmallEndView();

            // Nothing is due, so the pending flag drops. A countdown that was converted earlier is
            // recomputed from the clip, so seeking back before the end restores the clip's own
            // timer.
            isNextMediaPending = false;

            if (isClipFinished && currentUnit != null) {
                scheduleNextVideoTimer(currentUnit.clip, getDefaultTimerDelay());
                isClipFinished = false;
            }
        }
    }

    /**
     * Calculate countdown value for next media timer.
     *
     * @param duration default duration, in milliseconds.
     */
    public final void scheduleNextVideoTimer(Clip clip, long duration) {
        // Prefers the clip's end time; otherwise it uses the start of the last chapter when that
        // chapter is CREDITS. Example: duration 1500000 and endTime 1440000 give 60000. With a 10
        // s minimum that becomes a playback-tied countdown of 60000. Shorter windows or a null
        // clip fall back to the given duration as a wall-clock countdown.
        long timeToWait = 0;
        if (clip != null) {
            long clipDuration = clip.duration;
            Long endTime = clip.endTime;
            if (endTime != null) {
                timeToWait = clipDuration - endTime;
            } else {
                // Use the credits chapter when it is the last one
                List<Clip.Chapter> chapters = clip.chapters;
                int size = chapters.size();
                Clip.Chapter lastChapter = size > 0 ? chapters.get(size - 1) : null;
                if (lastChapter != null && lastChapter.type == Clip.Chapter.Type.CREDITS) {
                    timeToWait = clipDuration - lastChapter.startTime;
                }
            }
        }

        if (timeToWait >= TimeUnit.SECONDS.toMillis(MediaTrackExtKt.sConfig.getLong("minimumTimerNextVideo"))) {
            countdownDelay = timeToWait;
            isCountdownRunning = false;
        } else {
            countdownDelay = duration;
            isCountdownRunning = true;
        }
        hasNextMedia();
    }

    @Override
    public final boolean isSurfaceVisible() {
        // The player surface counts as visible only when flipper child 0 is shown.
        return flipper.getDisplayedChild() == 0;
    }

    public final boolean hasPendingLayout() {
        return false;
    }

    public final long getDefaultTimerDelay() {
        // The configured value is in seconds; for example 10 becomes 10000 ms.
        return TimeUnit.SECONDS.toMillis(MediaTrackExtKt.sConfig.getLong("defaultTimerNextVideo"));
    }

    public final Media getPendingNextMedia() {
        // Only the true next media, never the related one; the autoplay caption depends on it.
        return nextMedia != null ? nextMedia.findNextMedia() : null;
    }

    public final boolean isCountdownActive() {
        // True when a next media exists and the countdown is tied to the remaining playback rather
        // than a deadline.
        return hasNextMedia() && !isCountdownRunning;
    }

    public final boolean isLandscape() {
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public final boolean isClipPlaylistMode() {
        // Depends on clipHelper, so it can be called only after bindPlayer.
        return clipHelper.isActive();
    }

    public final PlayerInfoAdapter createAdapter() {
        // Returns a clips adapter while the helper plays a media, a chapters adapter while it
        // plays a clip, and null otherwise.
        PlayerInfoAdapter result = null;
        if (clipHelper.isActive()) {
            PlaylistClipsController clipHelper = this.clipHelper;
            if (clipHelper.isPlayingMedia()) {
                result = new ClipsPlayerInfoAdapter(clipHelper.getContext());
            } else if (clipHelper.isPlayingClip()) {
                result = new ChaptersPlayerInfoAdapter(clipHelper.getContext());
            }
        }
        return result;
    }

    @Override
    public final void release() {
        super.release();

        // Reset
        isNextMediaPending = false;
        // Clears the countdown state and the unit, resets the seek bar, progress texts and end
        // screens, returns the flipper to the player surface and hides the background.
        isSeeking = false;
        currentUnit = null;
        nextMedia = null;
        countdownDelay = 0;
        isCountdownRunning = false;
        seekBar.setClip(null);
        seekBar.setDuration(0);
        seekBar.setThemeColor(getTitleBackgroundColor());
        progressText.setText("");
        progressBubble.setProgressText("");
        progressBubble.setVisibility(View.INVISIBLE);
        mediumEndView.reset();
        largeEndView.reset();

        hideSmallEndView();
        hideEndView();
        clearEndOverlay();
        resetEndViews();

        if (mMessageTextView != null) {
            mMessageTextView.setVisibility(View.GONE);
        }
        if (mBottomView != null) {
            mBottomView.setVisibility(View.GONE);
        }

        showPlayerView();
        mBackgroundView.setVisibility(View.GONE);

        // Clips
        PlaylistClipsController clipHelper = this.clipHelper;
        // The helper forgets its unit and service, empties the indicator with no selection (−1)
        // and clears its chapter index.
        clipHelper.mediaUnit = null;
        clipHelper.service = null;
        clipHelper.clipsIndicator.setItemCount(0);
        clipHelper.clipsIndicator.setSelectedPosition(-1);
        clipHelper.chapterIndex = -1;

        if (nextMediaSubscription != null) {
            // Disposing the castability observer keeps a late result from reaching a released
            // control.
            nextMediaSubscription.dispose();
            nextMediaSubscription = null;
        }
    }

    @Override
    public final void onRelease() {
        // Detaches the helper from the player and this control from the queue before the parent
        // releases.
        PlaylistClipsController clipHelper = this.clipHelper;
        PlayerState playerRef = clipHelper.playerRef;
        if (playerRef != null) {
            playerRef.removeStatusListener(clipHelper);
            playerRef.removePositionListener(clipHelper);
        }
        clipHelper.playerRef = null;
        if (item != null) {
            item.removeListener(playerListener);
        }

        Context context = getContext();
        // Clearing the flag after unregistering keeps a second release from unregistering again.
        if (castSessionListener.mRegistered) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(castSessionListener);
            castSessionListener.mRegistered = false;
        }
        super.onRelease();
    }

    @Override
    public final void setMediaUnit(MediaUnit unit, NextMedia nextMedia) {
        // unit must be non-null, since its media is read at once. The adapter is created after the
        // helper gets the unit, and the next-video timer is computed from the unit's clip.
        currentUnit = unit;
        this.nextMedia = nextMedia;
        PlaylistClipsController clipHelper = this.clipHelper;
        clipHelper.mediaUnit = unit;
        clipHelper.service = unit.media.getMainService();
        embedControl.setAdapter(createAdapter());
        scheduleNextVideoTimer(unit.clip, getDefaultTimerDelay());
    }

    @Override
    public final void hideControls() {
        super.hideControls();

        // Hiding the controls drops any pending next media and reruns onCastSessionStarted, which
        // refreshes the info panel, the end views and the castability check, before the helper
        // hides its own views.
        isNextMediaPending = false;
        onCastSessionStarted();

        clipHelper.hideControls();
    }

    @Override
    public final void onPositionChanged(PlayerState state, long position) {
        // Skipped while a side view is active or the overlay is animating the player view.
        if (!isSideViewActive() && getPlayer() != null) {
            AnimationCallbacks overlay = mediaPlayer.getOverlay();
            if (!((AnimatorBase) overlay).isRunning(getPlayer().getView())) {
                if (this.getPlayer() != null) {
                    long duration = this.getPlayer().getDuration();
                    if (!isSeeking) {
                        // Example: position 900000 of 3600000 ms on a max of 10000 gives progress
                        // 2500; the buffered position is scaled the same way.
                        int progress = (int) ((float) position / duration * seekBar.getMax());
                        seekBar.setProgress(progress);
                    }

                    long secondaryPosition = this.getPlayer().getBufferedPosition();
                    int secondaryProgress = (int) ((float) secondaryPosition / duration * seekBar.getMax());
                    seekBar.setSecondaryProgress(secondaryProgress);

                    if (isClipPlaylistMode()) {
                        PlaylistClipsController clipHelper = this.clipHelper;
                        if (clipHelper.isPlayingMedia()) {
                            Media media = clipHelper.getMedia();
                            if (media != null) {
                                // Add the durations of the clips already played
                                for (int i = 0; i < media.getClipCount() && i < clipHelper.mediaPlayer.getCurrentIndex(); i++) {
                                    // Adds the durations of the clips before the current index to
                                    // the position. Example: clips of 60000 and 90000 at index 2
                                    // with position 30000 give 180000. The total then comes from
                                    // the whole media.
                                    position += media.clips.get(i).duration;
                                }
                            }
                        }
                        Media media = this.clipHelper.getMedia();
                        duration = media != null ? media.getDuration() : 0;
                    }

                    // The end screens are re-evaluated on every tick, so the credits window and
                    // the thresholds are caught as playback moves.
                    progressText.setText(String.format("%s / %s", ViewUtils.formatHms(position), ViewUtils.formatHms(duration)));
                }
                updateEndScreens(true);
            }
        }
    }

    @Override
    public final void onMutedChanged(boolean mute) {
        super.onMutedChanged(mute);
        // Muting re-evaluates the end screens; the helper only has to exist.
        refreshEndScreen();
        Objects.requireNonNull(clipHelper);
    }

    @Override
    public final CharSequence getShareText() {
        CharSequence urlSpanned = null;
        // Without a unit there is no share text. Otherwise the URL is built from the whole
        // playlist media in playlist mode and from the current media elsewhere.
        if (currentUnit != null) {
            urlSpanned = isClipPlaylistMode()
                    ? ApiRequests.buildShareUrl(clipHelper.getMedia())
                    : ApiRequests.buildShareUrl(currentUnit.media);
        }
        return urlSpanned;
    }

    // ClipControl's entry points that LegacySimpleTouchControl does not hand over.
    @Override
    public final void reset() {
        // Resetting means stopping end-screen animations and laying the player view out again.
        resetEndViews();
    }

    @Override
    public final void onLocationOnScreenChanged(int x, int y, int width, int height) {
        // Turns an origin and a size into edges. Example: x 10, y 20, width 300, height 200 give
        // left 10, top 20, right 310, bottom 220.
        onBoundsChanged(x, y, x + width, y + height);
    }

    /**
     * Messages share the error message area.
     */
    @Override
    public final void showMessage(int messageRes) {
        // The control shows one message area, the one its error messages use.
        showErrorMessage(messageRes);
    }

    /**
     * A touch on the clips indicator keeps the controls up: the hide timer starts again, as it
     * does for the seek bar.
     */
    public final void onClipTouched() {
        // Restarts the hide timer.
        scheduleHide();
    }

    /**
     * The embedded player of a phone: neither full screen nor on a tablet, as for the clips
     * indicator.
     */
    public final boolean isCompact() {
        // True for a phone (not a tablet) whose player is not full screen or has no media player.
        return !(mediaPlayer != null && mediaPlayer.isFullScreen()) && !DeviceInfo.DefaultHolder.DEFAULT.isTablet();
    }

    /**
     * Restarts the bound queue when an end screen or the restart button is tapped. With no queue,
     * nothing happens.
     */
    public final class ResumeListener implements MediaControl.ClicksListener {
        public final LegacyTouchClipControl owner = LegacyTouchClipControl.this;

        @Override
        public final void onPlayClicked() {
            QueueController queue = item;
            if (queue != null) {
                queue.start();
            }
        }
    }

    /**
     * Holds no methods; only the castButtonListener field refers to it.
     */
    public static final class CastButtonListener implements EventListener {
    }
}
