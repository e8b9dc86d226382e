/*
 * Drives the on-screen controls of a replay clip player: the seek bar and progress text, the
 * playlist indicator, the restart and cast-connecting screens, and the countdown end screens that
 * lead to the next media. A ViewAnimator holds the screens and is switched by index: 0 for playing
 * controls, 1 for restart, 3 for the large end view, 4 for the medium end view and 5 for cast
 * connecting. setMediaUnit stores the unit and next media and derives the countdown length from
 * the clip's credits. setup binds the seek bar, side panel and end views, and attach and
 * attachPlayer wire the queue item and player into a ClipControlPlaylistDelegate. Player ticks and
 * state changes then run through onTick and onStateChanged into updateEndViews, which picks the
 * large, medium or small end view from the remaining time, the full-screen state and the side
 * panels.
 */
package fr.m6.m6replay.media.control.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.SystemClock
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.ViewAnimator

import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.flaviofaria.kenburnsview.KenBurnsView
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.squareup.picasso.Picasso

import fr.m6.m6replay.adapter.playerinfo.AbstractPlayerInfoAdapter
import fr.m6.m6replay.adapter.playerinfo.ChaptersPlayerInfoAdapter
import fr.m6.m6replay.adapter.playerinfo.ClipsPlayerInfoAdapter
import fr.m6.m6replay.adapter.playerinfo.PlayerInfoAdapter
import fr.m6.m6replay.ads.BreakvertisingPlayerCallbacks
import fr.m6.m6replay.ads.DisplayAdHandlerLocator
import tagging.TaggingPlanSet
import fr.m6.m6replay.animation.SimpleAnimatorListener
import fr.m6.m6replay.animation.SimpleTransitionGenerator
import fr.m6.m6replay.feature.cast.isCastConnected
import fr.m6.m6replay.feature.cast.usecase.ReplayCastabilityErrorType
import fr.m6.m6replay.feature.cast.usecase.ReplayCastabilityUseCase
import fr.m6.m6replay.helper.WebServices
import fr.m6.m6replay.helper.image.Fit
import fr.m6.m6replay.helper.image.ImageRequest
import fr.m6.m6replay.manager.AppManager
import fr.m6.m6replay.media.MediaPlayer
import fr.m6.m6replay.media.MediaPlayerController
import fr.m6.m6replay.media.createReplayMediaItem
import fr.m6.m6replay.media.formatTime
import fr.m6.m6replay.media.getDisplaySize
import fr.m6.m6replay.media.sConfig
import fr.m6.m6replay.media.anim.bounds.AbstractAnimatedBoundsPresenter
import fr.m6.m6replay.media.anim.bounds.AnimationBoundsPresenter
import fr.m6.m6replay.media.anim.bounds.BoundsPresenter
import fr.m6.m6replay.media.anim.sideview.SideViewPresenter
import fr.m6.m6replay.media.control.ClipControl
import fr.m6.m6replay.media.control.widget.delegate.AbstractPlayerControlDelegate
import fr.m6.m6replay.media.control.widget.delegate.ClipControlPlaylistDelegate
import fr.m6.m6replay.media.control.widget.delegate.PlaylistDelegate
import fr.m6.m6replay.media.helper.ClipControlBroadcastReceiver
import fr.m6.m6replay.media.item.CastMediaItem
import fr.m6.m6replay.media.player.Player
import fr.m6.m6replay.media.player.PlayerState
import fr.m6.m6replay.media.queue.item.QueueItem
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.Theme
import fr.m6.m6replay.model.replay.Clip
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.model.replay.MediaUnit
import fr.m6.m6replay.model.replay.NextMedia
import fr.m6.m6replay.util.Origin
import fr.m6.m6replay.widget.ClipSeekBar
import fr.m6.m6replay.widget.PlaylistClipsIndicator
import fr.m6.m6replay.widget.ProgressBubble
import fr.evradex.app.R

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.functions.Functions

import java.util.Objects
import java.util.concurrent.TimeUnit

/**
 * The castability use case is consumed in setup to decide whether the cast button is shown for the
 * current media.
 */
class TouchClipControl(var mReplayCastabilityUseCase: ReplayCastabilityUseCase) : PlayerInfoVideoControl(), ClipControl {

    var mSeekBar: ClipSeekBar? = null
    var mProgressBubble: ProgressBubble? = null
    var mViewAnimator: ViewAnimator? = null
    /**
     * These four end views are assigned in init, so any member that touches them before init
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mMediumEndView: MediumEndScreenView
    lateinit var mLargeEndView: LargeEndScreenView
    lateinit var mRetrySmallEndView: SmallEndView
    lateinit var mControlSmallEndView: SmallEndView

    /**
     * Assigned a ClipControlPlaylistDelegate in init; many members cast it without a null check,
     * so they must not run before init.
     */
    var mPlaylistDelegate: PlaylistDelegate? = null

    var mMediaUnit: MediaUnit? = null
    var mNextMedia: NextMedia? = null
    /**
     * While true, onTick leaves the seek bar progress alone so the thumb stays under the user's
     * finger until the seek is committed.
     */
    var mIsSeeking: Boolean = false
    /**
     * When true, the end screen and countdown wait for the COMPLETED status instead of appearing
     * during the last mCountdownDuration ms of playback; updateCountDownDuration and
     * updateEndViews set it.
     */
    var mIsEndScreenAfterComplete: Boolean = false
    /**
     * Set once the end screen has been left for playback (see EndScreenAnimationListener); while
     * true, endViewAllowed is false and the small countdown view stays hidden. setup, reset,
     * completion and leaving the end frame clear it.
     */
    var mForcePlayingView: Boolean = false
    /**
     * Marks that updateEndViews or the COMPLETED branch switched to after-complete mode at
     * runtime, so the clip-based countdown is recomputed once playback leaves the end frame again,
     * for example after seeking back.
     */
    var mForceAfterComplete: Boolean = false
    /**
     * elapsedRealtime deadline at which the after-complete countdown ends; 0 means no deadline.
     * onStateChanged clears it on every status change and only the COMPLETED branch sets it again.
     */
    var mCompleteElapsedRealTime: Long = 0
    /**
     * Moment of the last pause while completed; onResume uses it to push the deadline forward by
     * the time spent paused.
     */
    var mPausedCompleteElapsedRealTime: Long = 0
    /**
     * Countdown length in ms, either the credits length or the configured default; a negative
     * value is turned into a completion delay by onCompleteDelayInMs.
     */
    var mCountdownDuration: Long = 0
    var mProgressTextView: TextView? = null

    var mCastConnectingTextView: TextView? = null
    var mCastConnectingProgressBar: ProgressBar? = null

    /**
     * Implements both countdown interfaces so the same object can be handed to the small end view
     * and to the large and medium end views; whichever countdown ends first autoplays the next
     * media.
     */
    val mCountdownListener: MediaControl.CountdownListener = object : MediaControl.CountdownListener, EndScreenView.CountdownListener {
        override fun onCountdownEnded() {
            playNextMedia(true)
        }
    }

    /**
     * Registered in attach and unregistered in detach, the latter only while its mRegistered flag
     * is set.
     */
    var mClipControlBroadcastReceiver: ClipControlBroadcastReceiver = object : ClipControlBroadcastReceiver() {}
    /**
     * Result of the castability check started in setup; reset disposes it so a late result cannot
     * touch the cast button of the next media.
     */
    var mCastabilityDisposable: Disposable? = null

    /**
     * The restart action on the large and medium end views restarts the current queue item.
     */
    val mClicksListener = object : MediaControl.ClicksListener {
        fun onRestartClicked() {
            mQueueItem?.start()
        }
    }
    /**
     * Keeps the after-complete countdown frozen while the queue item is paused and resumes it with
     * the same remaining time.
     */
    var mQueueItemListener: QueueItem.QueueItemListener = object : QueueItem.QueueItemListener {
        override fun onStart(queueItem: QueueItem) {}

        override fun onPause(queueItem: QueueItem) {
            if (playerStatus == PlayerState.Status.COMPLETED) {
                if (mCompleteElapsedRealTime > 0) {
                    mPausedCompleteElapsedRealTime = SystemClock.elapsedRealtime()
                }

                // Stops the countdown ring animations while paused; onResume redraws them through
                // updateEndViews(false).
                if (isEndViewVisible) {
                    mLargeEndView.cancelCountdownAnimation()
                    mMediumEndView.cancelCountdownAnimation()
                }
            }
        }

        override fun onResume(queueItem: QueueItem) {
            if (playerStatus == PlayerState.Status.COMPLETED) {
                if (mCompleteElapsedRealTime > 0) {
                    // Shifts the deadline by the paused span, e.g. deadline 20000, paused at
                    // 15000, resumed at 18000: the new deadline is 23000, so the 5000 ms that were
                    // left before the pause are still left.
                    mCompleteElapsedRealTime = mCompleteElapsedRealTime + (SystemClock.elapsedRealtime() - mPausedCompleteElapsedRealTime)
                    mPausedCompleteElapsedRealTime = 0
                }

                if (isEndViewVisible) {
                    updateEndViews(false)
                }
            }
        }

        override fun onCompleted(queueItem: QueueItem) {}
    }

    var mBreakvertisingPlayerCallbacks: BreakvertisingPlayerCallbacks = object : BreakvertisingPlayerCallbacks {
    }

    /**
     * Inflated without a parent; the InflateParams lint warning about the root's layout params is
     * suppressed.
     */
    @SuppressLint("InflateParams")
    public override fun createView(context: Context): View {
        return LayoutInflater.from(context).inflate(R.layout.player_clip_control, null)
    }

    /**
     * Needs mView from createView; it fills the playlist delegate, looks up every subview and
     * installs the listeners. It must run before setMediaUnit, setup, attach or any member that
     * reads the lateinit end views.
     */
    override fun init(mediaPlayer: MediaPlayer, mediaPlayerController: MediaPlayerController) {
        super.init(mediaPlayer, mediaPlayerController)

        val view = mView!!

        val delegate = ClipControlPlaylistDelegate()
        mPlaylistDelegate = delegate
        delegate.mView = view
        delegate.mPlayerInfoView = mPlayerInfoSideView
        delegate.mClipSeekBar = view.findViewById<View>(R.id.seekbar) as ClipSeekBar
        val clipsIndicator = view.findViewById<View>(R.id.playlist_clips_indicator) as PlaylistClipsIndicator
        delegate.mPlaylistClipsIndicator = clipsIndicator
        clipsIndicator.setMaxVisibleItems(5.5f)
        clipsIndicator.setOnItemClickListener(object : PlaylistClipsIndicator.ItemClickListener {
            // Tapping an indicator item makes the media player jump to that playlist index.
            override fun onItemClick(position: Int) = delegate.mMediaPlayer.setCurrentIndex(position)
        })
        // Stops the parent from intercepting the gesture so the indicator keeps its own touches;
        // returning false leaves normal touch handling in place.
        clipsIndicator.setOnTouchListener { v, _ ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            false
        }
        delegate.mMediaPlayer = mediaPlayer
        delegate.mMediaPlayerController = mediaPlayerController
        // Any playlist interaction is reported as user activity.
        delegate.mCallbacks = PlaylistDelegate.Callbacks { reportUserAction() }

        mViewAnimator = view.findViewById<View>(R.id.clip_flipper) as ViewAnimator
        mSeekBar = view.findViewById<View>(R.id.seekbar) as ClipSeekBar
        mProgressBubble = view.findViewById<View>(R.id.progress_bubble) as ProgressBubble
        mProgressTextView = view.findViewById<View>(R.id.progress_text) as TextView

        // The break-ad screen has its own up, play/pause and full-screen buttons, registered like
        // the main ones so they share the base class handling.
        val breakAdView = view.findViewById<View>(R.id.break_ad)
        addUpButton(breakAdView.findViewById(R.id.up_button))
        val breakAdImageContainer = breakAdView.findViewById<View>(R.id.break_ad_image_container) as ViewGroup
        addPlayPauseButton(breakAdView.findViewById<View>(R.id.break_play_pause) as ImageView)
        addFullScreenButton(breakAdView.findViewById<View>(R.id.break_fullscreen) as ImageView)

        val castConnectingView = view.findViewById<View>(R.id.cast_connection)
        addUpButton(castConnectingView.findViewById(R.id.up_button))
        mCastConnectingTextView = view.findViewById<View>(R.id.cast_connection_message) as TextView
        mCastConnectingProgressBar = view.findViewById<View>(R.id.cast_connection_loading) as ProgressBar

        mSeekBar!!.setProgressBubble(mProgressBubble)
        // The seek bar works in units of 1/10000 of the duration; onTick and onStopTrackingTouch
        // both scale by max, e.g. progress 2500 on a 600000 ms clip seeks to 150000 ms.
        mSeekBar!!.max = 10000
        mSeekBar!!.setChaptersEnabled(false)
        mSeekBar!!.setChapterThumb(R.drawable.ico_hotspot)
        mSeekBar!!.setThemeColor(getThemeColor())

        mSeekBar!!.setOnChapterClickListener(object : ClipSeekBar.OnChapterClickListener {
            // Chapter hotspots seek to the chapter start; chapters are disabled just above, so
            // this only matters if they are turned back on.
            fun onChapterClick(chapter: Clip.Chapter) = mPlayer?.seekTo(chapter.startTime)
        })
        mSeekBar!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    reportUserAction()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                reportUserAction()
                mIsSeeking = true
            }

            // Converts the thumb position back to ms and seeks; with no player attached nothing is
            // sought, but mIsSeeking is still cleared so onTick takes over again.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                reportUserAction()
                val player = mPlayer
                player?.let {
                    val seekTo = (seekBar.progress.toFloat() / seekBar.max.toFloat() * it.duration.toFloat()).toLong()
                    it.seekTo(seekTo)
                }
                mIsSeeking = false
            }
        })

        addUpButton(view.findViewById<View>(R.id.restart).findViewById(R.id.up_button))

        // Both small end views play the next media as a click, not as autoplay, which changes how
        // playNextMedia tags the action.
        mControlSmallEndView = view.findViewById<View>(R.id.small_countdown_view) as SmallEndView
        mControlSmallEndView.setOnClickListener { playNextMedia(false) }
        // The restart screen's button restarts the current queue item from the beginning.
        view.findViewById<View>(R.id.restart_button).setOnClickListener { mQueueItem?.start() }
        mRetrySmallEndView = view.findViewById<View>(R.id.small_end_view) as SmallEndView
        mRetrySmallEndView.setOnClickListener { playNextMedia(false) }

        mMediumEndView = view.findViewById(R.id.medium_end_view)
        mMediumEndView.setClicksListener(mClicksListener)

        val upButton = mMediumEndView.getUpButton()
        // End views may not have an up button, so one is registered only when present.
        upButton?.let { addUpButton(it) }

        mLargeEndView = view.findViewById(R.id.large_end_view)
        mLargeEndView.setClicksListener(mClicksListener)

        val largeUpButton = mLargeEndView.getUpButton()
        largeUpButton?.let { addUpButton(it) }
    }

    /**
     * A countdown exists only when nextMedia resolves to something, either the primary next media
     * or a related one.
     */
    fun hasCountdown(): Boolean {
        return nextMedia != null
    }

    /**
     * Same condition as hasCountdown: without a next or related media there is neither countdown
     * nor end screen, and completion falls back to the restart screen.
     */
    fun hasEndScreen(): Boolean {
        return nextMedia != null
    }

    /**
     * In a playlist the label comes from the delegate's current media, otherwise from the unit's
     * media; null if neither exists.
     */
    public override fun getSubTitle(): String? {
        if (isPlaylist) {
            val media = (mPlaylistDelegate as ClipControlPlaylistDelegate).media
            if (media != null) {
                return media.label
            }
        } else if (mMediaUnit != null) {
            return mMediaUnit!!.media.label
        }
        return null
    }

    /**
     * Takes the title from the program of the playlist's current media or of the unit's media;
     * null when there is no program.
     */
    override fun getTitle(): String? {
        if (isPlaylist) {
            val media = (mPlaylistDelegate as ClipControlPlaylistDelegate).media
            if (media != null && media.program != null) {
                return media.program.title
            }
        } else if (mMediaUnit != null && mMediaUnit!!.media.program != null) {
            return mMediaUnit!!.media.program.title
        }
        return null
    }

    /**
     * Returns a sharing URL only once a media unit is set; in a playlist the URL is built for the
     * delegate's current media.
     */
    public override fun getSharingText(): CharSequence? {
        if (mMediaUnit != null) {
            if (isPlaylist) {
                val media = (mPlaylistDelegate as ClipControlPlaylistDelegate).media
                return WebServices.getMediaSharingUrl(media)
            } else {
                return WebServices.getMediaSharingUrl(mMediaUnit!!.media)
            }
        }
        return null
    }

    val isPlaylist: Boolean
        get() = (mPlaylistDelegate as ClipControlPlaylistDelegate).isPlaylist

    /**
     * Chooses the side-panel adapter from the playlist kind; a single media, or a playlist that is
     * neither clips nor chapters, gets null.
     */
    val playerInfoAdapter: PlayerInfoAdapter?
        get() {
            var adapter: AbstractPlayerInfoAdapter<*>? = null
            if (isPlaylist) {
                val delegate = (mPlaylistDelegate as ClipControlPlaylistDelegate)
                if (delegate.isClipsPlaylist) {
                    adapter = ClipsPlayerInfoAdapter(delegate.context)
                } else if (delegate.isChaptersPlaylist) {
                    adapter = ChaptersPlayerInfoAdapter(delegate.context)
                }
            }
            return adapter
        }

    override fun onShared() {
        TaggingPlanSet.reportPlayerShareEvent()
        if (mMediaUnit != null) {
            TaggingPlanSet.reportPlayerShareReplayEvent(mMediaUnit!!)
        }
    }

    /**
     * super runs first, so the reported full-screen flag is the state after the toggle.
     */
    override fun onFullScreenButtonClicked() {
        super.onFullScreenButtonClicked()
        if (mMediaUnit != null) {
            TaggingPlanSet.reportPlayerFullscreenReplayClick(mMediaUnit!!, mMediaPlayer!!.isFullScreen)
        }
    }

    override fun onFullScreenModeChanged(isFullscreen: Boolean) {
        super.onFullScreenModeChanged(isFullscreen)
        updateForConfigurationOrFullScreenChanged()
        Objects.requireNonNull(mPlaylistDelegate as AbstractPlayerControlDelegate)
    }

    override fun onLocationOnScreenChanged(x: Int, y: Int, width: Int, height: Int) {
        Objects.requireNonNull(mPlaylistDelegate as AbstractPlayerControlDelegate)
    }

    /**
     * Opening or closing a side panel changes endViewAllowed, so visibility and the end screen
     * choice are recomputed.
     */
    override fun onSideVisibilityChanged(side: SideViewPresenter.Side, isVisible: Boolean) {
        updateViewsVisibility()
        updateForConfigurationOrFullScreenChanged()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The side view helper sees the new configuration first so that isLandscape-based choices
        // in the refresh use the new orientation.
        mSideViewHelper.onConfigurationChanged(newConfig)
        updateViewsVisibility()
        updateForConfigurationOrFullScreenChanged()
    }

    /**
     * In a clips playlist the tapped row becomes the current item; in a chapters playlist the
     * player seeks to that chapter's start; outside a playlist taps are ignored.
     */
    override fun onInfoItemClick(position: Int) {
        if (isPlaylist) {
            val delegate = mPlaylistDelegate as ClipControlPlaylistDelegate
            if (delegate.isClipsPlaylist) {
                delegate.mMediaPlayer.currentIndex = position
            } else if (delegate.isChaptersPlaylist) {
                val chapter = delegate.getChapter(position)
                if (chapter != null) {
                    val player = delegate.mPlayer
                    player?.let {
                        it.seekTo(chapter.startTime)
                    }
                }
            }
        }
    }

    /**
     * Runs on each player tick: it updates seek bar, buffer bar and "progress / duration" text,
     * then lets updateEndViews decide on the end screen. Ticks are skipped while the control or
     * the player's bounds are animating, so the end view transition is not disturbed.
     */
    override fun onTick(state: PlayerState, progress: Long) {
        val player = mPlayer
        if (!isAnimating && player != null) {
            val view = player.view
            if ((mMediaPlayer!!.boundsPresenter as AnimationBoundsPresenter).isAnimating(view)) {
                return
            }

            val duration = player.duration

            if (!mIsSeeking) {
                // Update seekbar position
                mSeekBar!!.progress = (progress.toFloat() / duration * mSeekBar!!.max).toInt()
            }

            // Update secondary progress (ie the buffering percentage)
            val bufferedRange = player.bufferedRange
            mSeekBar!!.secondaryProgress = (bufferedRange.mEnd.toFloat() / duration * mSeekBar!!.max).toInt()

            // In a playlist the text shows the position and length of the whole playlist rather
            // than of the current clip.
            var totalProgressMs = progress
            var totalDurationMs = duration
            if (isPlaylist) {
                val delegate = mPlaylistDelegate as ClipControlPlaylistDelegate
                val media = delegate.media

                if (delegate.isClipsPlaylist) {
                    if (media != null) {
                        // Compute playlist current position
                        var i = 0
                        // Adds the lengths of all clips before the current index, e.g. clips of
                        // 60000 and 90000 ms, index 2, progress 10000 gives 160000 ms; the size
                        // check stops at the clip count if the index runs past it.
                        while (i < media.clips.size && i < delegate.mMediaPlayer.currentIndex) {
                            totalProgressMs += media.clips[i].duration
                            i++
                        }
                    }
                }

                val playlistMedia = (mPlaylistDelegate as ClipControlPlaylistDelegate).media
                // Without a playlist media the total length falls back to 0.
                totalDurationMs = playlistMedia?.getDuration() ?: 0L
            }
            mProgressTextView!!.text = String.format("%s / %s", formatTime(totalProgressMs), formatTime(totalDurationMs))

            // Animated, because a tick-driven appearance happens while the video plays.
            updateEndViews(true)
        }
    }

    override fun onStateChanged(state: PlayerState, status: PlayerState.Status) {
        // Cleared before the base class and the branches run; only the COMPLETED branch sets a new
        // deadline.
        mCompleteElapsedRealTime = 0

        super.onStateChanged(state, status)
        when (status) {
            PlayerState.Status.PLAYING -> {
                // Update screen visibility
                if (mViewAnimator!!.displayedChild == 2) {
                    // Playback resumed while screen 2 was displayed, so the normal video screen is
                    // chosen again.
                    showVideoControl()
                } else {
                    if (isEndViewVisible) {
                        // An end view already on screen is refreshed without animation so its
                        // countdown restarts from the current remaining time.
                        updateEndViews(false)
                    }
                }
            }

            PlayerState.Status.PAUSED -> {
                if (mViewAnimator!!.displayedChild == 0) {
                    val service = mService
                    if (service != null
                            && SystemClock.elapsedRealtime() >= 0) {
                        Objects.requireNonNull(DisplayAdHandlerLocator.Breakvertising)
                    }
                } else if (isEndViewVisible) {
                    // Pausing over an end view stops the countdown rings; they restart on PLAYING
                    // or when the queue item resumes.
                    mLargeEndView.cancelCountdownAnimation()
                    mMediumEndView.cancelCountdownAnimation()
                }
            }

            PlayerState.Status.COMPLETED -> {
                // When the playlist has a following item, completion is handed to the queue item
                // and no end screen is shown; without a queue item this falls through to the
                // end-screen logic.
                if (isPlaylist && mediaItem != null && mediaItem!!.hasNext()) {
                    // Playlist with a next item: let the queue item complete instead of showing the end screen
                    if (mQueueItem != null) {
                        mQueueItem!!.performOnComplete()
                        return
                    }
                }

                // The user had left the end screen before the end, so the after-complete mode is
                // forced with the default duration and the end screen comes back now.
                if (mForcePlayingView) {
                    mForceAfterComplete = true
                    mForcePlayingView = false
                    mIsEndScreenAfterComplete = true
                    mCountdownDuration = defaultCountdownDuration
                }

                // Example: a 10000 ms countdown and completion at elapsedRealtime 500000 give a
                // deadline of 510000, which countdownRemainingTime counts down to.
                mCompleteElapsedRealTime = SystemClock.elapsedRealtime() + mCountdownDuration
                updateEndViews(true)
                // If the countdown ran during the last seconds of playback it has already elapsed
                // at completion, so the next media starts at once.
                if (isCountdownBeforeComplete) {
                    (mCountdownListener as EndScreenView.CountdownListener).onCountdownEnded()
                }

                if (!hasEndScreen()) {
                    // No end view => show the restart view
                    showRestartControl()
                }
            }

            else -> {}
        }
    }

    /**
     * CONNECTING pauses playback and lets showVideoControl pick the screen. CONNECTED hands the
     * media and current position to the cast controller. Any other state resumes playback if the
     * cast-connecting screen (child 5) was up.
     */
    override fun onCastStateChanged(state: Int) {
        when (state) {
            CastState.CONNECTING -> {
                pause()
                showVideoControl()
            }
            CastState.CONNECTED -> {
                val castController = mCastController!!
                val media = media
                if (media != null) {
                    val player = mPlayer
                    val resultLiveData = castController.playMediaImmediately(media, player?.currentPosition ?: 0L)
                    // The observer removes itself on the first result so the forever observer does
                    // not keep the control alive. On success a CastMediaItem replaces local
                    // playback; a failure that was not a cancel, or a null result, disconnects.
                    resultLiveData.observeForever(object : Observer<RemoteMediaClient.MediaChannelResult?> {
                        override fun onChanged(result: RemoteMediaClient.MediaChannelResult?) {
                            resultLiveData.removeObserver(this)
                            if (result != null && result.status.isSuccess) {
                                mMediaPlayer!!.play(CastMediaItem())
                            } else if (result == null || !result.status.isCanceled) {
                                castController.disconnect()
                            }
                        }
                    })
                } else {
                    // With no media to hand over, the session is disconnected at once.
                    castController.disconnect()
                }
            }
            else -> if (mViewAnimator!!.displayedChild == 5) {
                play()
                showVideoControl()
            }
        }
    }

    /**
     * A negative countdown is returned as a positive completion delay, e.g. -3000 gives 3000; zero
     * or positive gives 0.
     */
    public override fun onCompleteDelayInMs(): Long {
        if (mCountdownDuration < 0) {
            return -mCountdownDuration
        } else {
            return 0
        }
    }

    /**
     * Returns the control to a blank playing screen for the next media: it clears media, countdown
     * and end-screen state, hides the small end views, the background and the cast button, resets
     * the delegate and disposes any pending castability check.
     */
    public override fun reset() {
        super.reset()

        mForcePlayingView = false
        mIsSeeking = false
        mMediaUnit = null
        mNextMedia = null
        mCountdownDuration = 0
        mIsEndScreenAfterComplete = false
        mSeekBar!!.setClip(null)
        mSeekBar!!.setDuration(0L)
        mSeekBar!!.setThemeColor(getThemeColor())
        mProgressTextView!!.text = ""
        mProgressBubble!!.setProgressText("")
        mProgressBubble!!.visibility = View.INVISIBLE
        mMediumEndView.reset()
        mLargeEndView.reset()
        hideControlSmallEndView()
        hideRetrySmallEndView()
        hidePlayerBackgroundViewGroup()
        stopEndViewAnimations()
        if (mMessageTextView != null) {
            mMessageTextView!!.visibility = View.GONE
        }
        if (mMessageViewGroup != null) {
            mMessageViewGroup!!.visibility = View.GONE
        }

        showPlayingControl()

        mChromecastView!!.visibility = View.GONE
        (mPlaylistDelegate as ClipControlPlaylistDelegate).reset()

        if (mCastabilityDisposable != null) {
            mCastabilityDisposable!!.dispose()
            mCastabilityDisposable = null
        }
    }

    /**
     * The pause layout appears only on the playing-controls screen, not over restart, cast or end
     * screens.
     */
    public override fun shouldShowPauseLayout(): Boolean {
        return playerStatus == PlayerState.Status.PAUSED && mViewAnimator!!.displayedChild == 0
    }

    /**
     * Returns false, so updateForConfigurationOrFullScreenChanged goes through its
     * showVideoControl branch.
     */
    fun shouldShowBreakAd(): Boolean {
        return false
    }

    /**
     * In playlist mode mService is read from the delegate after the delegate's service is
     * set below.
     */
    override fun setMediaUnit(mediaUnit: MediaUnit, nextMedia: NextMedia?) {
        mMediaUnit = mediaUnit
        mNextMedia = nextMedia

        val delegate = mPlaylistDelegate as ClipControlPlaylistDelegate
        delegate.mMediaUnit = mediaUnit
        // The delegate's service is set before isPlaylist selects which source feeds mService.
        delegate.mService = mediaUnit.media.getMainService()

        mService = if (isPlaylist) {
            (mPlaylistDelegate as ClipControlPlaylistDelegate).mService
        } else {
            mediaUnit.media.getMainService()
        }

        // The adapter is chosen here, after the delegate knows the media unit, since its playlist
        // kind decides the adapter.
        mPlayerInfoSideView!!.setAdapter(playerInfoAdapter)

        // Computes the countdown length and mode from the clip's credits, with the configured
        // default as fallback.
        updateCountDownDuration(mediaUnit.clip, defaultCountdownDuration)
    }

    /**
     * Binds the current media to the views; the media binding needs setMediaUnit and attachPlayer
     * to have run, otherwise only the theme color, the cast button and the delegate are updated.
     * It clears mForcePlayingView so a new media can show its end screen.
     */
    public override fun setup() {
        super.setup()

        mForcePlayingView = false

        val mediaUnit = mMediaUnit
        val player = mPlayer
        if (mediaUnit != null && player != null) {
            mSeekBar!!.setClip(mediaUnit.clip)
            // The seek bar gets the clip and the real player duration, which it can use to place
            // its chapter marks.
            mSeekBar!!.setDuration(player.duration)

            val image = mediaUnit.media.mainImage
            if (image != null) {
                ImageRequest.create(image.url).toUri().toString()
            }
            mPlayerInfoSideView!!.update(getTitle(), getSubTitle(), null, mediaUnit.media.description, if (isPlaylist
            ) {
                val media = (mPlaylistDelegate as ClipControlPlaylistDelegate).media
                if (media != null)
                    media.getDuration()
                else
                    0
            } else {
                mediaUnit.media.getDuration()
            }, 0, 0, mediaUnit)

            // If any side panel is already showing or shown, the info panel is placed on the right
            // side, so the panel shows this media's info.
            for (side in SideViewPresenter.Side.values()) {
                val state = mMediaPlayer!!.sideViewPresenter.getSideViewState(side)
                if (state == SideViewPresenter.SideViewState.SHOWING || state == SideViewPresenter.SideViewState.SHOWN) {
                    mMediaPlayer!!.sideViewPresenter.setSideView(SideViewPresenter.Side.RIGHT, mPlayerInfoSideView)
                    break
                }
            }

            val nextMedia = nextMedia
            // Binds the next or related media into every end view so they are ready before the end
            // frame starts.
            if (nextMedia != null) {
                mMediumEndView.setMedia(nextMedia)
                mLargeEndView.setMedia(nextMedia)
                mControlSmallEndView.setSubTitle(nextMedia.label)
                mRetrySmallEndView.setSubTitle(nextMedia.label)
                mRetrySmallEndView.setTitle(context.resources.getString(R.string.player_endViewRecommended_title))
            }
        }

        mSeekBar!!.setThemeColor(getThemeColor())

        val unit = mMediaUnit
        if (unit != null) {
            // The check runs asynchronously and the cast button is shown only for the NONE result;
            // errors are passed to Functions.ON_ERROR_MISSING.
            mCastabilityDisposable = mReplayCastabilityUseCase
                    .execute(unit.media)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ castabilityError ->
                        mChromecastView!!.visibility = if (castabilityError == ReplayCastabilityErrorType.NONE) View.VISIBLE else View.GONE
                    }, Functions.ON_ERROR_MISSING)
        } else {
            mChromecastView!!.visibility = View.GONE
        }
        (mPlaylistDelegate as ClipControlPlaylistDelegate).setup()
    }

    /**
     * Registers the broadcast receiver and the pause/resume listener and gives the delegate the
     * queue item. Automatic completion is turned off; in a playlist with a following item the
     * COMPLETED branch calls performOnComplete itself.
     */
    override fun attach(queueItem: QueueItem) {
        super.attach(queueItem)
        mClipControlBroadcastReceiver.registerReceiver(context)
        queueItem.setAutoCompleteAllowed(false)
        queueItem.addListener(mQueueItemListener)

        val delegate = mPlaylistDelegate as ClipControlPlaylistDelegate
        delegate.mQueueItem = queueItem
    }

    /**
     * Undoes attachPlayer and attach before super.detach, so neither the delegate nor this control
     * receives player or queue events after detaching.
     */
    override fun detach() {
        val delegate = mPlaylistDelegate as ClipControlPlaylistDelegate
        val player = delegate.mPlayer
        if (player != null) {
            player.removeOnStateChangedListener(delegate)
            player.removeOnTickListener(delegate)
        }
        delegate.mPlayer = null

        if (mQueueItem != null) {
            mQueueItem!!.removeListener(mQueueItemListener)
        }
        val receiver = mClipControlBroadcastReceiver
        if (receiver.mRegistered) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
            receiver.mRegistered = false
        }

        super.detach()
    }

    /**
     * The delegate listens to the same player for state changes and ticks, alongside this control.
     */
    override fun attachPlayer(player: Player<*>) {
        super.attachPlayer(player)

        val delegate = mPlaylistDelegate as ClipControlPlaylistDelegate
        delegate.mPlayer = player
        player.addOnStateChangedListener(delegate)
        player.addOnTickListener(delegate)
    }

    /**
     * Controls may appear only over the playing screen.
     */
    public override fun canShowControl(): Boolean {
        return mViewAnimator!!.displayedChild == 0
    }

    /**
     * Chooses the screen for the current situation: cast connecting when a cast session is
     * connected, restart when playback has completed, playing controls otherwise.
     */
    fun showVideoControl() {
        if (isCastConnected(mCastController!!.context)) {
            if (mViewAnimator!!.displayedChild != 5) {
                // Show connecting to device indicator

                val deviceName = mCastController!!.deviceName
                // Hides player's background
                hidePlayerBackgroundViewGroup()

                // mutate keeps the theme tint from reaching other users of the shared progress
                // drawable.
                mCastConnectingProgressBar!!
                        .indeterminateDrawable
                        .mutate()
                        .setColorFilter(getThemeColor(), PorterDuff.Mode.SRC_ATOP)
                // A null device name is shown as "...".
                mCastConnectingTextView!!.text = context.resources.getString(
                        R.string.playerCast_connectingToDevice_message,
                        deviceName ?: "...")

                mViewAnimator!!.displayedChild = 5
            }
        } else if (playerStatus == PlayerState.Status.COMPLETED) {
            showRestartControl()
        } else {
            showPlayingControl()
        }
    }

    /**
     * Switches back only when another screen is shown; the layout request lets the player view be
     * measured again after the end views moved its bounds.
     */
    fun showPlayingControl() {
        if (mViewAnimator!!.displayedChild != 0) {
            hidePlayerBackgroundViewGroup()
            val player = mPlayer
            if (player != null) {
                player.view.requestLayout()
            }
            mViewAnimator!!.displayedChild = 0
        }
    }

    fun showRestartControl() {
        if (mViewAnimator!!.displayedChild != 1) {
            hidePlayerBackgroundViewGroup()
            mViewAnimator!!.displayedChild = 1
        }
    }

    /**
     * Stops both end views' countdowns and animators and cancels any bounds animation, then
     * re-lays out the player view.
     */
    fun stopEndViewAnimations() {
        stopMediumEndViewAnimations()
        stopLargeEndViewAnimations()

        cancelPlayerBoundsAnimation(true)
    }

    /**
     * Cancels the medium view's appear and exit animators whether or not they are running and
     * clears both references.
     */
    fun stopMediumEndViewAnimations() {
        mMediumEndView.resetCountdown()
        val appearanceAnimation = mMediumEndView.pendingAnimator
        if (appearanceAnimation != null) {
            appearanceAnimation.cancel()
            mMediumEndView.pendingAnimator = null
        }
        val disappearanceAnimation = mMediumEndView.exitAnimator
        if (disappearanceAnimation != null) {
            disappearanceAnimation.cancel()
            mMediumEndView.exitAnimator = null
        }
    }

    /**
     * Unlike the medium view, only running animators are cancelled and cleared; a finished one
     * keeps its reference.
     */
    fun stopLargeEndViewAnimations() {
        mLargeEndView.resetCountdown()
        val appearanceAnimation = mLargeEndView.pendingAnimator
        if (appearanceAnimation != null && appearanceAnimation.isRunning) {
            appearanceAnimation.cancel()
            mLargeEndView.pendingAnimator = null
        }
        val disappearanceAnimation = mLargeEndView.fadeAnimator
        if (disappearanceAnimation != null && disappearanceAnimation.isRunning) {
            disappearanceAnimation.cancel()
            mLargeEndView.fadeAnimator = null
        }
        val nextMediaToFullScreenAnimation = mLargeEndView.scaleAnimatorSet
        if (nextMediaToFullScreenAnimation != null && nextMediaToFullScreenAnimation.isRunning) {
            nextMediaToFullScreenAnimation.cancel()
            mLargeEndView.scaleAnimatorSet = null
        }
    }

    /**
     * Decides, on each tick or state change, whether an end screen is needed and which one. Before
     * the end frame a short remaining time can switch to after-complete mode. Inside the frame it
     * shows the full end view when allowed, else the small countdown or the fallback screen.
     * Outside it hides everything and restores the clip-based countdown if it had been forced.
     */
    fun updateEndViews(animate: Boolean) {
        // Example: minimumTimerNextVideo 5 gives 5000 ms; arriving in the frame with only 3000 ms
        // left is too short for a readable countdown, so the end screen waits for completion with
        // the default duration.
        if (!mForcePlayingView &&
                hasEndScreen() &&
                !mIsEndScreenAfterComplete &&
                isInEndViewFrame &&
                !isEndViewVisible &&
                playerRemainingTime < TimeUnit.SECONDS.toMillis(sConfig.getInt("minimumTimerNextVideo").toLong())) {
            // The countdown is too small to display the countdown, the end view must appear at complete time
            mForceAfterComplete = true
            mForcePlayingView = false
            mIsEndScreenAfterComplete = true
            mCountdownDuration = defaultCountdownDuration
        }

        if (isInEndViewFrame) {

            if (endViewAllowed()) {
                showEndView(animate)
            } else {
                stopEndViewAnimations()
                // Before completion with a running countdown the small countdown view overlays the
                // playing controls; otherwise, after completion, the watch-more screen is shown.
                if (isInCountdownFrame && !mForcePlayingView) {
                    showControlSmallEndView()
                } else {
                    hideControlSmallEndView()
                    if (playerStatus == PlayerState.Status.COMPLETED) {
                        showWatchMoreContentEndScreen()
                    }
                }
            }
        } else {
            stopEndViewAnimations()
            hideControlSmallEndView()

            mForcePlayingView = false
            // Only a mode switched at runtime is undone; the clip's credits decide the mode again,
            // e.g. after seeking back before the end frame.
            if (mForceAfterComplete && mMediaUnit != null) {
                updateCountDownDuration(mMediaUnit!!.clip, defaultCountdownDuration)
                mForceAfterComplete = false
            }
        }
    }

    /**
     * Tablets get the medium end view. Phones get the restart screen, plus the small "recommended"
     * view only outside full screen and when playback is not forced; titles and logo are hidden to
     * make room.
     */
    fun showWatchMoreContentEndScreen() {
        if (isTablet) {
            // Show medium end view
            showMediumEndView(true)
        } else {
            showRestartControl()

            if (!isFullScreen && !mForcePlayingView) {
                // Small end view
                mRetrySmallEndView.visibility = View.VISIBLE
                mTitleTextView?.visibility = View.GONE
                mSubTitleTextView?.visibility = View.GONE
                mServiceLogoImageView?.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the playing controls with the small countdown view. Before completion the countdown
     * follows the player's remaining time. After completion the view's handler gets message 1
     * carrying the remaining ms, with mCountdownListener set to autoplay when it ends.
     */
    fun showControlSmallEndView() {
        // Countdown small view
        showPlayingControl()
        if (!isControlVisible && canShowControl()) {
            showControl(true)
        }

        mControlSmallEndView.visibility = View.VISIBLE
        mTitleTextView?.visibility = View.GONE
        mSubTitleTextView?.visibility = View.GONE
        mServiceLogoImageView?.visibility = View.GONE
        val media = nextMedia
        if (media != null) {
            val program = media.program
            val title = if (program != null) program.title else null
            if (isCountdownBeforeComplete) {
                mControlSmallEndView.setCountdown(countdownRemainingTime, title)
            } else {
                val remainingTime = countdownRemainingTime
                mControlSmallEndView.text = title
                mControlSmallEndView.countdownListener = mCountdownListener
                val message = mControlSmallEndView.handler.obtainMessage(1)
                message.obj = remainingTime
                mControlSmallEndView.handler.sendMessageDelayed(message, 0L)
            }
        }
    }

    fun hideControlSmallEndView() {
        mControlSmallEndView.visibility = View.GONE
        // Removing all handler messages stops a countdown started by showControlSmallEndView.
        mControlSmallEndView.handler.removeCallbacksAndMessages(null)
        updateTitlesVisibility()
        mServiceLogoImageView?.visibility = View.VISIBLE
    }

    fun hideRetrySmallEndView() {
        mRetrySmallEndView.visibility = View.GONE
        updateTitlesVisibility()
        mServiceLogoImageView?.visibility = View.VISIBLE
    }

    /**
     * Shows the large end view in landscape and the medium one otherwise, returning whether the
     * screen was switched. Animation is kept only when coming from the playing controls (child 0);
     * from any other screen the change is instant.
     */
    fun showEndView(animate: Boolean): Boolean {
        var animate = animate
        val displayedChild = mViewAnimator!!.displayedChild
        if (displayedChild == 0) {
            animate = animate and true
        } else {
            animate = animate and false
        }
        if (isLandscape) {
            val isCountdown = isInCountdownFrame
            val animationDuration = 750.toLong()
            val hasNextMedia = primaryNextMedia != null
            var needAnimation = false
            // The large view is built only on the first call; later calls just update the
            // countdown below.
            if (mViewAnimator!!.displayedChild != 3) {
                mLargeEndView.bindMedia()
                mLargeEndView.setCaption(if (isCountdown && hasNextMedia)
                    R.string.player_endViewAutoplay_title
                else
                    R.string.player_endViewRecommended_title)

                // We'll use the background view group to show a Ken Burns effect of the background image
                val media = media
                var backgroundFilterView: View? = null
                if (media != null && media.program != null && mMediaPlayerController!!.backgroundViewGroup != null) {
                    val kenBurnsView = KenBurnsView(context, null).apply {
                        setTransitionGenerator(SimpleTransitionGenerator())
                    }

                    val displaySize = getDisplaySize(context)
                    // Caps the background width at 2048 px: a 1080x2340 screen requests 2048, a
                    // 720x1280 screen 1280.
                    val size = Math.min(Math.max(displaySize.x, displaySize.y), 2048)
                    val image = media.program.getMainImage()
                    val imageUrl: String? = image?.let {
                        ImageRequest.create(image.url).apply {
                            width = size
                            fit = Fit.MAX
                            quality = 80
                        }.toString()
                    }

                    Picasso.get().load(imageUrl).into(kenBurnsView)

                    // A theme-colored layer above the Ken Burns image; its alpha ends at 0.74 so
                    // the image shows through dimmed.
                    backgroundFilterView = View(context).apply {
                        setBackgroundColor(Theme.DEFAULT_C2_COLOR)
                    }

                    // The image goes at index 0 and the filter at index 1;
                    // EndScreenAnimationListener looks up the filter at index 1.
                    mMediaPlayerController.backgroundViewGroup!!.run {
                        removeAllViews()
                        addView(kenBurnsView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        addView(backgroundFilterView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        visibility = View.VISIBLE
                    }
                }

                hideControlSmallEndView()
                stopMediumEndViewAnimations()
                mMediumEndView.reset()
                mViewAnimator!!.displayedChild = 3
                // Kept invisible until the player has moved into its anchor; onAnimationEnd sets
                // alpha back to 1.
                mLargeEndView.setAlpha(0f)

                val player = mPlayer
                if (player != null && player.view != null) {
                    // The player view is animated into the rectangle that the large end view
                    // reserves for it.
                    val playerTargetLocation = mLargeEndView.getPlayerAnchorLocation()
                    val presenter = mMediaPlayer!!.boundsPresenter
                    val view = player.view
                    val left = playerTargetLocation.left
                    val top = playerTargetLocation.top
                    val right = playerTargetLocation.right
                    val bottom = playerTargetLocation.bottom
                    // 0 when not animating, which skips the drop-in sequence in onAnimationEnd;
                    // animateBounds itself receives the full 750 ms and the animate flag.
                    val normalizedDuration = if (animate) animationDuration else 0L
                    val currentBackgroundFilterView = backgroundFilterView
                    (presenter as AbstractAnimatedBoundsPresenter<*>).animateBounds(view, left, top, right, bottom, animationDuration, animate, object : BoundsPresenter.Callback {
                        override fun onAnimationStart() {
                            currentBackgroundFilterView?.let {
                                if (animate) {
                                    // Fade in filter too
                                    it.alpha = 1f
                                    it.animate().setDuration(animationDuration).alpha(0.74f).withLayer().start()
                                } else {
                                    // Show directly
                                    it.alpha = 0.74f
                                }
                            }
                        }

                        override fun onAnimationEnd() {
                            if (normalizedDuration > 0) {
                                val appearanceAnimation = AnimatorSet()

                                // Staggered drop-ins: with d = 750 the share view starts at 0 and
                                // restart at 93 ms; caption, program title, media title and
                                // description at 0, 93, 187 and 375 ms.
                                val shareAnimation = AnimatorSet().also {
                                    it.playTogether(
                                            mLargeEndView.createDropInAnimator(mLargeEndView.shareView, normalizedDuration, 0),
                                            mLargeEndView.createDropInAnimator(mLargeEndView.restartSmallView, normalizedDuration, normalizedDuration / 8)
                                    )
                                }

                                val captionAnimation = AnimatorSet().also {
                                    it.playTogether(
                                            mLargeEndView.createDropInDpAnimator(mLargeEndView.captionView, normalizedDuration, 0),
                                            mLargeEndView.createDropInDpAnimator(mLargeEndView.programTitleView, normalizedDuration, normalizedDuration / 8),
                                            mLargeEndView.createDropInDpAnimator(mLargeEndView.mediaTitleView, normalizedDuration, normalizedDuration / 4),
                                            mLargeEndView.createDropInDpAnimator(mLargeEndView.mediaDescriptionView, normalizedDuration, normalizedDuration / 2)
                                    )
                                }

                                val mediaImage = mLargeEndView.mMediaImage
                                mediaImage.alpha = 0f
                                val mediaImageAlphaAnimation = ObjectAnimator.ofFloat(mediaImage, View.ALPHA, 1f)
                                        .setDuration(normalizedDuration)

                                // The caption group and the image fade wait d/10*6, e.g. 750/10 =
                                // 75, times 6 = 450 ms, so they follow the share row.
                                captionAnimation.startDelay = normalizedDuration / 10 * 6
                                mediaImageAlphaAnimation.startDelay = normalizedDuration / 10 * 6
                                appearanceAnimation.playTogether(shareAnimation, captionAnimation, mediaImageAlphaAnimation)

                                appearanceAnimation.addListener(object : SimpleAnimatorListener() {
                                    override fun onAnimationEnd(animation: Animator) {
                                        // Cleared when done so later checks find no pending
                                        // appearance animator.
                                        mLargeEndView.pendingAnimator = null
                                    }
                                })
                                mLargeEndView.pendingAnimator = appearanceAnimation
                                appearanceAnimation.start()
                            }
                            mLargeEndView.setAlpha(1f)
                        }
                    })
                }

                needAnimation = true
            }

            // The countdown is not updated while the large view fades out.
            if (mLargeEndView.fadeAnimator == null || !mLargeEndView.fadeAnimator!!.isRunning) {
                if (isCountdown) {
                    if (playerStatus == PlayerState.Status.PAUSED) {
                        // Displays static countdown progress
                        mLargeEndView.setCountdownProgress(1f - countdownRemainingTime.toFloat() / mCountdownDuration.toFloat())
                    } else {
                        mLargeEndView.startCountdown(mCountdownDuration,
                                countdownRemainingTime,
                                mCountdownListener)
                    }
                } else {
                    // Outside the countdown frame, as after completion without a countdown, the
                    // ring is drawn full.
                    mLargeEndView.setCountdownProgress(1f)
                }
            }

            return needAnimation
        } else {
            return showMediumEndView(animate)
        }
    }

    /**
     * Switches to the medium end view (child 4) on the first call, clearing the large view, player
     * bounds and background; later calls only refresh the countdown. Returns true only when it
     * switched.
     */
    fun showMediumEndView(animate: Boolean): Boolean {
        val isCountdown = isInCountdownFrame
        val hasNextMedia = primaryNextMedia != null
        val needAnimation: Boolean
        if (mViewAnimator!!.displayedChild != 4) {
            val animationDuration: Long = if (animate) 750 else 0

            mMediumEndView.bindMedia()

            stopLargeEndViewAnimations()
            mLargeEndView.reset()

            cancelPlayerBoundsAnimation(true)

            mMediumEndView.setCaption(if (hasNextMedia && isCountdown)
                R.string.player_endViewAutoplay_title
            else
                R.string.player_endViewRecommended_title)

            mLargeEndView.resetCountdown()
            mViewAnimator!!.displayedChild = 4
            if (animationDuration > 0) {
                // When animating, the view slides up from 50 dp below while fading in over 750 ms.
                mMediumEndView.translationY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f,
                        mMediumEndView.resources.displayMetrics)
                mMediumEndView.alpha = 0f
                mMediumEndView.pendingAnimator = mMediumEndView.animate()
                        .translationY(0f)
                        .alpha(1f)
                        .withLayer()
                        .setDuration(animationDuration)
                        .setListener(object : SimpleAnimatorListener() {
                            override fun onAnimationEnd(animation: Animator) {
                                mMediumEndView.pendingAnimator = null
                            }
                        })
            }

            hideControlSmallEndView()
            hidePlayerBackgroundViewGroup()

            needAnimation = true
        } else {
            needAnimation = false
        }

        // The countdown is left alone while an exit animator exists. Paused or out of the
        // countdown frame, the ring is drawn full instead of running.
        if (mMediumEndView.exitAnimator == null) {
            if (isInCountdownFrame && playerStatus != PlayerState.Status.PAUSED) {
                mMediumEndView.startCountdown(mCountdownDuration,
                        countdownRemainingTime,
                        mCountdownListener)
            } else {
                mMediumEndView.setCountdownProgress(1f)
            }
        }

        return needAnimation
    }

    /**
     * Cancels a bounds animation on the player view and, when asked, re-lays it out so it returns
     * to its normal bounds.
     */
    fun cancelPlayerBoundsAnimation(relayout: Boolean) {
        val player = mPlayer
        if (player != null) {
            val view = player.view
            if (view != null) {
                (mMediaPlayer!!.boundsPresenter as AnimationBoundsPresenter).cancel(view)
                if (relayout) {
                    view.requestLayout()
                }
            }
        }
    }

    /**
     * Removes the Ken Burns image and filter added by showEndView and hides the container.
     */
    fun hidePlayerBackgroundViewGroup() {
        if (mMediaPlayerController!!.backgroundViewGroup != null) {
            mMediaPlayerController.backgroundViewGroup!!.removeAllViews()
            mMediaPlayerController.backgroundViewGroup!!.visibility = View.GONE
        }
    }

    /**
     * On phones outside full screen the seek bar is hidden while paused. The playlist indicator is
     * hidden there when paused or without a player, and always hidden when the media is not a
     * playlist.
     */
    override fun updateViewsVisibility() {
        super.updateViewsVisibility()

        if (mSeekBar != null) {
            // Hide the seek bar when paused outside full screen on phones
            val isSliderVisible = if (!isFullScreen && !isTablet && isPaused)
                View.GONE
            else
                View.VISIBLE
            mSeekBar!!.visibility = isSliderVisible
        }

        val delegate = mPlaylistDelegate as ClipControlPlaylistDelegate
        val clipsIndicator = delegate.mPlaylistClipsIndicator
        if (clipsIndicator != null) {
            val delegateMediaPlayer = delegate.mMediaPlayer
            var isIndicatorVisible = true
            if ((delegateMediaPlayer == null || !delegateMediaPlayer.isFullScreen)
                    && !AppManager.SingletonHolder.sInstance.isTablet) {
                val player = delegate.mPlayer
                if (player == null || player.status == PlayerState.Status.PAUSED) {
                    isIndicatorVisible = false
                }
            }
            if (!delegate.isPlaylist) {
                isIndicatorVisible = false
            }
            clipsIndicator.visibility = if (isIndicatorVisible) View.VISIBLE else View.GONE
        }
    }

    val defaultCountdownDuration: Long
        get() = TimeUnit.SECONDS.toMillis(sConfig.getInt("defaultTimerNextVideo").toLong())

    /**
     * Before completion this is the player's remaining time; in after-complete mode it is the
     * deadline minus now, 0 without a deadline; otherwise 0. Clamped at 0, e.g. a deadline 2000 ms
     * in the past gives 0.
     */
    val countdownRemainingTime: Long
        get() {
            val time: Long
            if (isCountdownBeforeComplete) {
                time = playerRemainingTime
            } else if (hasCountdown() && mIsEndScreenAfterComplete) {
                val completeTime = mCompleteElapsedRealTime
                time = if (completeTime > 0) completeTime - SystemClock.elapsedRealtime() else 0
            } else {
                time = 0
            }
            return Math.max(0, time)
        }

    /**
     * Before completion, true once remaining time drops under the countdown length; in
     * after-complete mode, true once completed.
     */
    val isInCountdownFrame: Boolean
        get() = if (isCountdownBeforeComplete) {
            playerRemainingTime < mCountdownDuration
        } else if (hasCountdown() && mIsEndScreenAfterComplete) {
            playerStatus == PlayerState.Status.COMPLETED
        } else false

    /**
     * True over the large or medium end screen or while either small end view is visible.
     */
    val isEndViewVisible: Boolean
        get() {
            val currentView = mViewAnimator!!.displayedChild
            return currentView == 3 || currentView == 4 || mControlSmallEndView.visibility == View.VISIBLE || mRetrySmallEndView.visibility == View.VISIBLE
        }

    /**
     * Same windows as isInCountdownFrame but keyed on hasEndScreen, e.g. countdown 30000, duration
     * 1800000, position 1775000 leaves 25000 and is inside the frame.
     */
    val isInEndViewFrame: Boolean
        get() = if (hasEndScreen() && !mIsEndScreenAfterComplete) {
            playerRemainingTime < mCountdownDuration
        } else if (hasEndScreen() && mIsEndScreenAfterComplete) {
            playerStatus == PlayerState.Status.COMPLETED
        } else false

    val isCountdownBeforeComplete: Boolean
        get() = hasCountdown() && !mIsEndScreenAfterComplete

    val isLandscape: Boolean
        get() = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * Only the large (child 3) and medium (child 4) views are returned; the small views are not
     * counted.
     */
    val shownEndScreenView: BaseMediaControlView?
        get() {
            val currentView = mViewAnimator!!.displayedChild
            when (currentView) {
                3 -> return mLargeEndView
                4 -> return mMediumEndView
            }
            return null
        }

    /**
     * If the end frame is on and the full end view is allowed, it is redrawn without animation.
     * Otherwise the video screen comes back and the small countdown or the watch-more screen is
     * chosen as in updateEndViews.
     */
    fun updateForConfigurationOrFullScreenChanged() {
        if (isInEndViewFrame && endViewAllowed()) {
            // Update end view appearance
            hideRetrySmallEndView()
            showEndView(false)
        } else {
            stopEndViewAnimations()

            // Update the other views
            if (shouldShowBreakAd()) {
                mView!!.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        if (shouldShowBreakAd()) {
                            if (shouldShowBreakAd()) {
                                throw NullPointerException()
                            }
                        } else {
                            mView!!.viewTreeObserver.removeOnPreDrawListener(this)
                        }
                        return true
                    }
                })
            } else {
                showVideoControl()
            }

            if (isInEndViewFrame && !endViewAllowed()) {
                if (isInCountdownFrame && !mForcePlayingView) {
                    showControlSmallEndView()
                    hideRetrySmallEndView()
                } else {
                    hideControlSmallEndView()
                    showWatchMoreContentEndScreen()
                }
            } else {
                hideControlSmallEndView()
                hideRetrySmallEndView()
            }
        }
    }

    /**
     * The full end view needs full screen, no forced playing view and both bottom and right side
     * panels hidden.
     */
    fun endViewAllowed(): Boolean {
        return !mForcePlayingView && isFullScreen()
                && mMediaPlayer!!.sideViewPresenter.getSideViewState(SideViewPresenter.Side.BOTTOM) == SideViewPresenter.SideViewState.HIDDEN
                && mMediaPlayer!!.sideViewPresenter.getSideViewState(SideViewPresenter.Side.RIGHT) == SideViewPresenter.SideViewState.HIDDEN
    }

    fun updateCountDownDuration(clip: Clip?, normalCountDownDuration: Long) {
        // Credits length is duration minus the clip's endTime, else duration minus the start of a
        // last chapter of type CREDITS, else 0 (also for a null clip).
        val creditsDuration = clip?.let { c -> c.endTime?.let { c.duration - it } ?: c.chapters.lastOrNull()?.takeIf { it.type == Clip.Chapter.Type.CREDITS }?.let { c.duration - it.startTime } } ?: 0L
        // Example: a 1500000 ms clip with endTime 1440000 has 60000 ms of credits; above a 5000 ms
        // minimum, the countdown runs over the credits before the end. Shorter credits fall back
        // to the default after completion.
        if (creditsDuration >= TimeUnit.SECONDS.toMillis(sConfig.getInt("minimumTimerNextVideo").toLong())) {
            mCountdownDuration = creditsDuration
            mIsEndScreenAfterComplete = false
        } else {
            mCountdownDuration = normalCountDownDuration
            mIsEndScreenAfterComplete = true
        }

        hasCountdown()
    }

    /**
     * Does nothing without a media unit and next media. Tags the action as autoplay, countdown
     * click or recommendation click. If a large or medium end view is shown, it runs that view's
     * pause callback so the view can animate out first; otherwise the next media plays at once.
     */
    fun playNextMedia(autoplay: Boolean) {
        val nextMedia = nextMedia
        val mediaUnit = mMediaUnit
        if (mediaUnit != null && nextMedia != null) {
            if (autoplay) {
                TaggingPlanSet.reportPlayerEndScreenNextVideoAutoPlayEvent(mediaUnit, nextMedia)
            } else if (isInCountdownFrame) {
                TaggingPlanSet.reportPlayerEndScreenNextVideoClick(mediaUnit, nextMedia)
            } else {
                TaggingPlanSet.reportPlayerEndScreenVideoRecommendationClick(mediaUnit, nextMedia)
            }

            val shownEndScreenView = shownEndScreenView

            if (shownEndScreenView != null) {
                shownEndScreenView.setPauseCallback(object : MediaControl.ActionCallback {
                    override fun onStart() {
                        // In landscape the Ken Burns background fades out over 250 ms while the
                        // end view leaves.
                        if (isLandscape) {
                            // Fade out the player background in landscape mode
                            mMediaPlayerController!!.backgroundViewGroup?.run {
                                animate()
                                        .alpha(0F)
                                        .setDuration(250)
                                        .withLayer()
                                        .setListener(object : SimpleAnimatorListener() {
                                            override fun onAnimationEnd(animation: Animator) {
                                                // The background is removed only if the fade was not
                                                // cancelled; alpha goes back to 1 either way so the
                                                // next end screen starts opaque.
                                                if (!canceled) {
                                                    hidePlayerBackgroundViewGroup()
                                                }
                                                alpha = 1F
                                            }
                                        })
                                        .start()
                            }
                        }
                    }

                    override fun onEnd() {
                        var withSplash = false
                        // The next media's image, if the end view has one, becomes the splash so
                        // the switch shows it instead of a blank player.
                        val drawable = shownEndScreenView.nextMediaDrawable
                        if (drawable != null) {
                            val splash = mMediaPlayerController!!.splash
                            if (splash != null) {
                                withSplash = true
                                splash.setImageDrawable(drawable)
                            }
                            mMediaPlayerController.showSplash()
                        }

                        playMedia(nextMedia, withSplash)
                    }
                })
            } else {
                playMedia(nextMedia, false)
            }
        }
    }

    /**
     * End-screen animations are stopped before the new replay item, created with origin PLAYER,
     * replaces the current one.
     */
    fun playMedia(media: Media, withSplash: Boolean) {
        stopEndViewAnimations()

        mMediaPlayer!!.play(createReplayMediaItem(media, withSplash, null, Origin.PLAYER))
    }

    val media: Media?
        get() = if (mMediaUnit != null) {
            mMediaUnit!!.media
        } else {
            null
        }

    /**
     * Only the primary next media; its presence picks the "autoplay" caption over "recommended".
     */
    val primaryNextMedia: Media?
        get() = if (mNextMedia != null) {
            mNextMedia!!.findNextMedia()
        } else {
            null
        }

    val nextMedia: Media?
        get() {
            val nextMedia = mNextMedia
            if (nextMedia != null) {
                val primaryNextMedia = nextMedia.findNextMedia()
                // Falls back to the related media when there is no primary next media.
                return primaryNextMedia ?: nextMedia.findRelatedMedia()
            }
            return null
        }

    val playerRemainingTime: Long
        get() {
            val player = mPlayer
            return if (player != null) {
                // With no player the result is 0, which counts as inside any positive countdown or
                // end frame.
                player.duration - player.currentPosition
            } else {
                0
            }
        }

}
