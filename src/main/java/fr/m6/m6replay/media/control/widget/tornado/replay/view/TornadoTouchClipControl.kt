/*
 * Drives the controls of a replay video player: a playing screen with seek bar and buttons, end
 * screens that offer the next video with a countdown or a replay, and a waiting screen while a
 * cast session connects. The children of one ViewAnimator are swapped to move between these
 * screens. createView must run first, because it fills the lateinit view fields that init and
 * setup read. setMediaUnit stores the current and next media before setup, which builds a
 * ReplayPlayingControlHandler and a ReplayEndControlHandler, each driving the views through a
 * delegate object. After that, onTick, onStateChanged, the queue item listener and the cast
 * callbacks push playback time and state into those handlers, and reset clears everything for the
 * next media.
 */
package fr.m6.m6replay.media.control.widget.tornado.replay.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewAnimator
import com.google.android.gms.cast.framework.CastState
import fr.m6.m6replay.R.attr as m6ReplayAttr
import tagging.TaggingPlanSet
import fr.m6.m6replay.component.navigation.NavigationContextConsumer
import fr.m6.m6replay.feature.cast.usecase.ReplayCastabilityUseCase
import fr.m6.m6replay.feature.cast.widget.RestrictedCastButton
import fr.m6.m6replay.media.MediaPlayer
import fr.m6.m6replay.media.MediaPlayerController
import fr.m6.m6replay.media.MediaPlayerImpl
import fr.m6.m6replay.media.anim.bounds.AbstractAnimatedBoundsPresenter
import fr.m6.m6replay.media.anim.bounds.AnimationBoundsPresenter
import fr.m6.m6replay.media.anim.bounds.BoundsPresenter
import fr.m6.m6replay.media.control.ClipControl
import fr.m6.m6replay.media.control.widget.tornado.replay.model.NextContent
import fr.m6.m6replay.media.control.widget.tornado.replay.viewmodel.AndroidCountdownState
import fr.m6.m6replay.media.control.widget.tornado.replay.viewmodel.AndroidSydaNixResourceManager
import fr.m6.m6replay.media.control.widget.tornado.replay.viewmodel.CountdownProperties
import fr.m6.m6replay.media.control.widget.tornado.replay.viewmodel.EndScreenViewDelegate
import fr.m6.m6replay.media.control.widget.tornado.replay.viewmodel.ReplayEndControlHandler
import fr.m6.m6replay.media.control.widget.tornado.replay.viewmodel.ReplayPlayingControlHandler
import fr.m6.m6replay.media.formatTime
import fr.m6.m6replay.media.getTrackInfo
import fr.m6.m6replay.media.resolveAttribute
import fr.m6.m6replay.media.resolveDrawableAttribute
import fr.m6.m6replay.media.sConfig
import fr.m6.m6replay.media.setProgress
import fr.m6.m6replay.media.tornadoColorPrimary30
import fr.m6.m6replay.media.tornadoColorSecondary
import fr.m6.m6replay.media.player.PlayerState
import fr.m6.m6replay.media.queue.item.QueueItem
import fr.m6.m6replay.model.replay.Clip
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.model.replay.MediaUnit
import fr.m6.m6replay.model.replay.NextMedia
import fr.m6.m6replay.util.observeOnce
import fr.m6.m6replay.widget.SimpleVideoControl
import fr.m6.tornado.player.control.EndControl
import fr.m6.tornado.player.control.EndControlPlayerAnchor
import fr.m6.tornado.player.control.PlayingControlView
import fr.m6.tornado.player.control.PlayingControlViewDelegate
import player.ui.PlayPauseState
import fr.evradex.app.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * The player-bound and background overrides near the end are what
 * TornadoEndControlTransitionDelegate reaches back into, since it is handed this instance in
 * createView.
 */
class TornadoTouchClipControl(
    private val replayCastabilityUseCase: ReplayCastabilityUseCase,
    val navigationContextConsumer: NavigationContextConsumer
) : SimpleVideoControl(), ClipControl, PlayerActions {

    private lateinit var clipControlView: ViewAnimator
    lateinit var playingControlView: PlayingControlView
    private lateinit var connectingCastButtonUp: ImageButton
    private lateinit var connectingCastTextView: TextView
    /**
     * Null until setup runs with a media unit, and set back to null by reset, so every use goes
     * through a null check.
     */
    private var playingControlHandler: ReplayPlayingControlHandler? = null
    private var endControlHandler: ReplayEndControlHandler? = null
    /**
     * Set by setMediaUnit and cleared by reset. While it is null, setup builds nothing and the
     * tagging calls are skipped.
     */
    private var mediaUnit: MediaUnit? = null
    /**
     * True when the chosen next media came from findNextMedia rather than from the related-media
     * fallback. It is passed to the end handler as nextContentIsPrimary.
     */
    private var nextMediaIsPrimary: Boolean = false
    /**
     * When this is null, getEligibleEndControlAndChildIndexFor picks the replay end screen and
     * setup gives the end handler no countdown properties.
     */
    private var nextMedia: Media? = null
    private lateinit var largeEndControlView: EndControl
    private lateinit var mediumEndControlView: EndControl
    private lateinit var smallEndControlView: EndControl
    private lateinit var replayEndControlView: EndControl
    private lateinit var endControlTransitionDelegate: TornadoEndControlTransitionDelegate

    /**
     * Kept so that reset can dispose the castability subscription started in setup.
     */
    private var castabilityDisposable: Disposable? = null

    @SuppressLint("InflateParams")
    override fun createView(context: Context): View {
        // Inflated with no parent, which the SuppressLint allows. The layout root must be a
        // ViewAnimator, or the cast throws ClassCastException.
        clipControlView = LayoutInflater.from(context).inflate(R.layout.layout_control_player_replay, null) as ViewAnimator
        playingControlView = clipControlView.findViewById(R.id.playingView_sydaNix)
        largeEndControlView = clipControlView.findViewById(R.id.largeEndView_sydaNix)
        mediumEndControlView = clipControlView.findViewById(R.id.mediumEndView_sydaNix)
        smallEndControlView = clipControlView.findViewById(R.id.smallEndView_sydaNix)
        replayEndControlView = clipControlView.findViewById(R.id.replayEndView_sydaNix)
        connectingCastTextView = clipControlView.findViewById(R.id.textView_playingControl_text)
        clipControlView.findViewById<ProgressBar>(R.id.connectingCast_control_progress)
        connectingCastButtonUp = clipControlView.findViewById(R.id.connectingCast_button_up)
        // Receives this instance, through which it later calls resetPlayerBounds and the other
        // player actions.
        endControlTransitionDelegate = TornadoEndControlTransitionDelegate(context, this)
        return clipControlView
    }

    override fun setup() {
        super.setup()
        // The castability check runs only when the media unit has a media. Its result is handled
        // on the main thread by the consumer class. With no media, the cast container is hidden
        // instead.
        mediaUnit?.let { mediaUnit ->
            mediaUnit.media?.let { media ->
                castabilityDisposable =
                    replayCastabilityUseCase.execute(media)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(TornadoTouchClipControlCastAvailabilityConsumer(this))
            } ?: run {
                playingControlView.castContainer.visibility = View.GONE
            }
        }

        // Kotlin delegation forwards every PlayingControlViewDelegate call to playingControlView,
        // except for the three overrides below.
        mediaUnit?.let { mediaUnit ->
            val playingControlViewDelegate = object : PlayingControlViewDelegate by playingControlView {
                // Each title change also re-evaluates which title views are shown.
                override fun setTitleText(title: String?) {
                    playingControlView.setTitleText(title)
                    updateTitlesVisibility()
                }

                override fun setSubtitleText(subTitle: String?) {
                    playingControlView.setSubtitleText(subTitle)
                    updateTitlesVisibility()
                }

                // While playingControlView.skipActive is true, the progress pushed by onTick is
                // dropped, so the seek bar keeps its current position.
                override fun setProgress(progress: Int, secondaryProgress: Int, max: Int) {
                    if (!playingControlView.skipActive) {
                        playingControlView.seekBar.setProgress(progress, max)
                        playingControlView.seekBar.setSecondaryProgress(secondaryProgress)
                    }
                }
            }
            // The clip's startTime is used as the time at which the opening credits end. That
            // value drives the skip-intro window computed in onTick.
            playingControlHandler = ReplayPlayingControlHandler(
                media = mediaUnit.media,
                openingCreditsEndTimeCode = mediaUnit.clip?.startTime,
                playingControlViewDelegate = playingControlViewDelegate,
                resourceManager =  AndroidSydaNixResourceManager(context)
            ).apply {
                // Starts with the current visibility of the controls, which onTick checks before
                // it toggles the extra control.
                areControlsVisible = isControlVisible
                // The extra button is wired to skip the intro only when an opening-credits end
                // time is known.
                openingCreditsEndTimeCode?.let {
                    playingControlViewDelegate.setExtraButtonClickListener(
                        TornadoTouchClipControlSkipIntroLambda(
                            it,
                            this,
                            this@TornadoTouchClipControl,
                            it,
                            mediaUnit
                        )
                    )
                }
            }

            val button0Drawable = context.resolveDrawableAttribute(m6ReplayAttr.ic_seekback)
            playingControlView.setButton0Icon(button0Drawable, context.getString(R.string.player_seekBackward_cd))
            // The index 0 passed to the seek lambda marks the backward button, and index 1 below
            // marks the forward one.
            playingControlView.setButton0ClickListener(TornadoTouchClipControlSeekLambda(0, this@TornadoTouchClipControl, mediaUnit))

            val button3Drawable = context.resolveDrawableAttribute(m6ReplayAttr.ic_seekforward)
            playingControlView.setButton3Icon(button3Drawable, context.getString(R.string.player_seekForward_cd))
            playingControlView.setButton3ClickListener(TornadoTouchClipControlSeekLambda(1, this@TornadoTouchClipControl, mediaUnit))

            // Countdown properties exist only when there is a next media to count down to.
            val countdownProperties =
                if (nextMedia != null) {
                    // With an endTime, the credits last duration minus endTime; for example,
                    // duration 1 800 000 and endTime 1 740 000 give 60 000. With no endTime, a
                    // last chapter of type CREDITS that starts at 1 700 000 gives 100 000.
                    // Otherwise the result is 0.
                    val creditsDuration = mediaUnit.clip?.let { c -> c.endTime?.let { c.duration - it } ?: c.chapters.lastOrNull()?.takeIf { it.type == Clip.Chapter.Type.CREDITS }?.let { c.duration - it.startTime } } ?: 0L
                    // The config values are in seconds and are turned into milliseconds, so 10
                    // becomes 10 000.
                    val defaultDuration = TimeUnit.SECONDS.toMillis(sConfig.getLong("defaultTimerNextVideo"))
                    val minDuration = TimeUnit.SECONDS.toMillis(sConfig.getLong("minimumTimerNextVideo"))
                    CountdownProperties(minDuration, creditsDuration, defaultDuration)
                } else {
                    null
                }

            // The end handler drives the end screens only through this object. The click and
            // countdown listeners set up in init also call into it through endControlHandler.
            val endScreenDelegate = object : EndScreenViewDelegate {
                // The tag depends on which flag is checked first. countdownOver (auto play) wins over
                // isManual (a click), so the countdown end, which passes both as true, is reported
                // as auto play.
                override fun playNextContent(countdownOver: Boolean, isManual: Boolean) {
                    // Without a next media nothing happens, and no tag is sent either.
                    nextMedia?.let { nextMedia ->
                        this@TornadoTouchClipControl.mediaUnit?.let { mediaUnit ->
                            when {
                                countdownOver -> TaggingPlanSet.reportPlayerEndScreenNextVideoAutoPlayEvent(mediaUnit, nextMedia)
                                isManual -> TaggingPlanSet.reportPlayerEndScreenNextVideoClick(mediaUnit, nextMedia)
                                else -> TaggingPlanSet.reportPlayerEndScreenVideoRecommendationClick(mediaUnit, nextMedia)
                            }
                        }

                        val callback = TornadoTouchClipControlNextMediaCallback(this@TornadoTouchClipControl, nextMedia)

                        // The callback runs once the transition is over. When no sized end screen
                        // (children 1 to 3) is shown, for example on the replay end screen, it
                        // runs at once with null.
                        getCurrentDisplayedEndControl()?.let { endControlView ->
                            endControlTransitionDelegate.transitionFromEndControlToPlayNextMedia(endControlView, callback)
                        } ?: run {
                            callback(null)
                        }
                    }
                }

                // Replays by cleaning up and starting the same queue item again. This does nothing
                // when no queue item is attached.
                override fun restart() {
                    mQueueItem?.let { queueItem ->
                        queueItem.cleanUp()
                        queueItem.start()
                    }
                }

                // The callback runs after the animation from the end screen, or at once when no
                // sized end screen is shown.
                override fun showPlayingScreen() {
                    val callback = TornadoTouchClipControlPlayingScreenCallback(this@TornadoTouchClipControl)
                    val currentDisplayedEndControl = getCurrentDisplayedEndControl()
                    if (currentDisplayedEndControl != null) {
                        endControlTransitionDelegate.transitionFromEndControlToPlayer(currentDisplayedEndControl, callback)
                    } else {
                        callback()
                    }
                }

                // Only a sized end screen receives the countdown. On any other child this does
                // nothing.
                override fun updateCountdown(duration: Long, elapsedTime: Long) {
                    getCurrentDisplayedEndControl()?.apply {
                        startCountdown(duration, elapsedTime)
                    }
                }

                // Only the three sized controls run countdowns. The replay end control gets no
                // countdown listener in init either.
                override fun cancelCountdown() {
                    largeEndControlView.pauseCountdown()
                    mediumEndControlView.pauseCountdown()
                    smallEndControlView.pauseCountdown()
                }

                // The replay end screen (child 4) and the cast screen count as not visible here.
                override val isVisible: Boolean
                    get() {
                        val displayedChild = getDisplayedChild()
                        return displayedChild == 1 || displayedChild == 2 || displayedChild == 3
                    }

                override fun showEndScreen(nextContent: NextContent) {
                    // This tag is sent on every call, even when the end screen is not switched to
                    // below.
                    TaggingPlanSet.reportPlayerEndScreenDisplayEvent(mediaUnit, getTrackInfo(mPlayer))

                    var hasValidEndControl = false
                    val nextMedia = this@TornadoTouchClipControl.nextMedia
                    when (getDisplayedChild()) {
                        1, 2, 3 -> hasValidEndControl = true
                    }

                    // The end screen is switched to only when no sized end screen is already shown
                    // and the side view is hidden. Repeated calls therefore leave it alone.
                    if (!hasValidEndControl && !mSideViewHelper.isSideViewVisible()) {
                        getCurrentDisplayedEndControl()?.reset()
                        // For example, with a next media in portrait and not full screen, this
                        // gives child 3 and the small control. With no next media, it gives child
                        // 4 and the replay control.
                        val (child, endControlView) = getEligibleEndControlAndChildIndexFor(isLandscape(), isFullScreen(), nextMedia)
                        setDisplayedChild(child)
                        endControlTransitionDelegate.transitionToEndControl(endControlView, true, nextContent)
                    }
                }
            }

            // countdownProperties is null when there is no next media.
            endControlHandler = ReplayEndControlHandler(
                currentReplayContent = mediaUnit.media,
                nextReplayContent = nextMedia,
                nextContentIsPrimary = nextMediaIsPrimary,
                countdownProperties = countdownProperties,
                countdownState = AndroidCountdownState(),
                endScreenViewDelegate = endScreenDelegate,
                resourceManager = AndroidSydaNixResourceManager(context)
            )
        }
    }

    @SuppressLint("ResourceType")
    override fun init(mediaPlayer: MediaPlayer, mediaPlayerController: MediaPlayerController) {
        super.init(mediaPlayer, mediaPlayerController)

        // The base class uses the playing view's content area as its content view.
        mContentView = playingControlView.contentView

        playingControlView.seekAllowed = true

        // Each registered up button is routed to onUpButtonClicked, which tells them apart by
        // identity.
        addUpButton(playingControlView.upButton)
        addUpButton(largeEndControlView.getUpButton())
        addUpButton(mediumEndControlView.getUpButton())
        addUpButton(replayEndControlView.getUpButton())
        addUpButton(connectingCastButtonUp)

        setCloseCaptionsButton(playingControlView.trackButton)
        mTrackChooserView = playingControlView.trackChooserView
        attachTrackChooserMediator()

        addPlayPauseButton(playingControlView.playPauseButton)
        addFullScreenButton(playingControlView.fullscreenButton)

        val typedValue = TypedValue()
        val theme = context.theme

        // The extension returns null when the attribute does not resolve. In that case the icon
        // ids already held by the base class stay in place.
        theme.resolveAttribute(m6ReplayAttr.ic_fullscreenoff, typedValue)?.let {
            mEmbeddedIconResId =  it.resourceId
        }
        theme.resolveAttribute(m6ReplayAttr.ic_fullscreenon, typedValue)?.let {
            mFullScreenIconResId = it.resourceId
        }

        // The seek bar takes tornadoColorSecondary as its main color, a transparent second layer,
        // and tornadoColorPrimary30 as its third color. The bubble uses the same main color.
        val colorPrimary = theme.tornadoColorSecondary(typedValue)
        val colorAccent = theme.tornadoColorPrimary30(typedValue)
        playingControlView.setSeekBarLayout(colorPrimary, Color.TRANSPARENT, colorAccent)
        playingControlView.setProgressBubbleColor(colorPrimary)

        // These point the base class's text fields at the playing view's title, subtitle and info
        // views, so base messages show up there.
        mTitleTextView = playingControlView.titleText
        mSubTitleTextView = playingControlView.subtitleText
        mMessageTextView = playingControlView.infoText
        mMessageViewGroup = playingControlView.infoLayer

        playingControlView.seekListener = object : PlayingControlView.SeekListener {
            // The target time is shown while the user drags. For example, duration 600 000 and
            // fraction 0.25 show the time for 150 000.
            override fun onSeekChange(fraction: Float) {
                reportUserAction()
                mPlayer?.let { player ->
                    playingControlHandler?.apply {
                        val duration = player.duration
                        playingControlViewDelegate.setSeekDescription(
                            formatTime((duration * fraction).toLong())
                        )
                    }

                }
            }

            // Each seek end counts as user activity, the same as each drag change above.
            override fun onSeekEnd(fraction: Float) {
                reportUserAction()
                mPlayer?.let { player ->
                    val position = player.duration * fraction

                    mediaUnit?.let { mediaUnit ->
                        when {
                            // A target equal to the current position is tagged as a forward seek.
                            // Only a strictly smaller target is tagged as backward.
                            position < player.currentPosition -> TaggingPlanSet.reportPlayerReplayBackwardSeekEvent(mediaUnit, getTrackInfo(mPlayer))
                            else -> TaggingPlanSet.reportPlayerReplayForwardSeekEvent(mediaUnit, getTrackInfo(mPlayer))
                        }
                    }

                    playingControlHandler?.let { playingControlHandler ->
                        val duration = player.duration
                    }

                    // The fractional position is cut down to whole units by toLong before the
                    // seek.
                    player.seekTo(position.toLong())
                }

            }

        }

        // The listener here only reports the click to tagging.
        val castButton = RestrictedCastButton(context)
        castButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                mediaUnit?.let { mediaUnit ->
                    TaggingPlanSet.reportPlayerReplayCastClick(mediaUnit, getTrackInfo(mPlayer))
                }
            }
        })
        // Uses the theme's borderless selectable background, so the button shows touch feedback.
        castButton.background = castButton.context.resolveDrawableAttribute(R.attr.selectableItemBackgroundBorderless, typedValue)
        playingControlView.setCastButton(castButton)

        // One listener instance is shared by all four end controls, and each callback acts on the
        // control that fired.
        val endControlClicksListener = object : EndControl.ClicksListener {
            override fun onContentClicked(control: EndControl) {
                // The countdown and animations are stopped first, so the countdown cannot also
                // fire playNextContent.
                control.stopCountdown()
                endControlTransitionDelegate.stopAnimations(control)

                // isManual follows hasCountdown, so a click is tagged as a next video click when
                // a countdown runs and as a recommendation click when none runs.
                endControlHandler?.let {
                    val endScreenViewDelegate = it.endScreenViewDelegate
                    endScreenViewDelegate.playNextContent(
                        countdownOver = false,
                        isManual = it.properties.hasCountdown
                    )
                }
            }

            override fun onRestartClicked(control: EndControl) {
                // Stopping the countdown first keeps it from starting the next video during the
                // restart.
                control.stopCountdown()

                mediaUnit?.let { mediaUnit ->
                    TaggingPlanSet.reportPlayerEndScreenReplayClick(mediaUnit)
                }
                endControlTransitionDelegate.stopAnimations(control)

                endControlHandler?.let {
                    val endScreenViewDelegate = it.endScreenViewDelegate
                    endScreenViewDelegate.restart()
                }
            }

            // The tag is sent only when there is both a media unit and a next media. The countdown
            // and animations are stopped either way.
            override fun onOutsideClicked(control: EndControl) {
                mediaUnit?.let { mediaUnit ->
                    nextMedia?.let { nextMedia ->
                        TaggingPlanSet.reportPlayerEndScreenFullscreenCreditsClick(mediaUnit, nextMedia)
                    }
                }
                control.stopCountdown()
                endControlTransitionDelegate.stopAnimations(control)
                endControlHandler?.let {
                    // The properties are updated before the playing screen comes back, which can
                    // change what onCompleteDelayInMs returns later.
                    it.properties.update(true)
                    val endScreenViewDelegate = it.endScreenViewDelegate
                    endScreenViewDelegate.showPlayingScreen()
                }
            }
        }
        largeEndControlView.setClicksListener(endControlClicksListener)
        mediumEndControlView.setClicksListener(endControlClicksListener)
        smallEndControlView.setClicksListener(endControlClicksListener)
        replayEndControlView.setClicksListener(endControlClicksListener)

        // Set only on the three sized controls, since the replay end control has no countdown.
        val countdownListener = object : EndControl.CountdownListener {
            override fun onCountdownEnded() {
                // attach disabled auto-complete on the queue item. Allowing it again here lets the
                // queue move on once the countdown has run out.
                mQueueItem?.let { it.setAutoCompleteAllowed(true) }
                endControlHandler?.let {
                    it.endScreenViewDelegate.playNextContent(
                        countdownOver = true,
                        isManual = true
                    )
                }
            }
        }
        largeEndControlView.setCountdownListener(countdownListener)
        mediumEndControlView.setCountdownListener(countdownListener)
        smallEndControlView.setCountdownListener(countdownListener)
    }

    /**
     * Auto-complete stays off until the countdown ends or is passed over, so the end screen can be
     * shown first.
     */
    override fun attach(queueItem: QueueItem) {
        super.attach(queueItem)
        queueItem.setAutoCompleteAllowed(false)
        queueItem.addListener(queueItemListener)
    }

    override fun detach() {
        // The listener is removed through mQueueItem before super.detach() runs.
        mQueueItem?.removeListener(queueItemListener)
        super.detach()
    }

    /**
     * Clears all state for the next media: it stops an active countdown, drops both handlers,
     * resets every view, returns to the playing child and disposes the castability check.
     */
    override fun reset() {
        super.reset()
        mediaUnit = null
        nextMedia = null
        playingControlHandler = null
        endControlHandler?.takeIf { it.isCountdownActive }?.apply {
            countdownState.stop()
            isCountdownActive = false
        }

        endControlHandler = null
        playingControlView.reset()
        largeEndControlView.reset()
        mediumEndControlView.reset()
        smallEndControlView.reset()
        replayEndControlView.reset()
        endControlTransitionDelegate.hidePlayerBackgroundView()
        endControlTransitionDelegate.currentNextContent = null
        showPlayingControl()
        castabilityDisposable?.dispose()
        castabilityDisposable = null
    }

    /**
     * Only CONNECTING and CONNECTED have their own branches. Every other cast state restores local
     * playback if the connecting screen (child 5) is shown.
     */
    override fun onCastStateChanged(castState: Int) {
        when (castState) {
            CastState.CONNECTING -> {
                pause()
                // Switching only when child 5 is not already shown keeps repeated CONNECTING
                // events from rebuilding the message. The string resource is used when the cast
                // controller gives no device name.
                if (getDisplayedChild() != 5) {
                    val deviceName = mCastController?.deviceName ?: context.getString(R.string.playerCast_defaultDeviceName_text)
                    clearPlayerBackground()
                    connectingCastTextView.text = context.getString(R.string.playerCast_connectingToDevice_message, deviceName)
                    setDisplayedChild(5)
                }
            }
            CastState.CONNECTED -> {
                mCastController?.let { castController ->
                    val media = mediaUnit?.media
                    if (media != null) {
                        // Casting starts from the local position, or from 0 when there is no
                        // player. The observer reacts to the first value of the returned LiveData
                        // only.
                        val mediaStartPositionInMs = mPlayer?.currentPosition ?: 0L
                        val endpointLiveData = castController.playMediaImmediately(media, mediaStartPositionInMs)
                        val castConnectedObserver = TornadoTouchClipControlCastConnectedCallback(this, castController, media)
                        endpointLiveData.observeOnce(castConnectedObserver)
                    } else {
                        // With nothing to cast, the new session is closed at once.
                        castController.disconnect()
                    }
                }
            }
            else -> {
                if (getDisplayedChild() == 5) {
                    play()
                    showPlayingControl()
                }
            }
        }
    }

    /**
     * This only acts on the playing child. The skip-intro extra control is hidden while the full
     * controls are shown, with a 150 duration when forced and 0 otherwise.
     */
    override fun showControl(force: Boolean) {
        super.showControl(force)
        if (getDisplayedChild() == 0) {
            playingControlHandler?.let { playingControlHandler ->
                val duration = if (force) 150 else 0
                if (playingControlHandler.isSkipIntroAllowed) {
                    playingControlHandler.playingControlViewDelegate.hideExtraPlayingControl(duration.toLong())
                }
                playingControlHandler.areControlsVisible = true
            }
        }
    }

    /**
     * This mirrors showControl: once the full controls hide, the skip-intro extra control is shown
     * on its own if it is allowed.
     */
    override fun hideControl(force: Boolean) {
        super.hideControl(force)
        if (getDisplayedChild() == 0) {
            playingControlHandler?.let { playingControlHandler ->
                val duration = if (force) 150 else 0
                if (playingControlHandler.isSkipIntroAllowed) {
                    playingControlHandler.playingControlViewDelegate.showExtraPlayingControl(duration.toLong())
                }
                playingControlHandler.areControlsVisible = false
            }
        }
    }

    /**
     * The orientation is read from newConfig, not from the current resources, so the end screen
     * matches the configuration that is being applied.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        mSideViewHelper.onConfigurationChanged(newConfig)
        updateViewsVisibility()

        getCurrentDisplayedEndControl()?.let { endControlView ->
            val landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
            val fullScreen = isFullScreen()
            switchEndControl(endControlView, landscape, fullScreen)
        }
    }

    /**
     * With no next media given, nextMedia and nextMediaIsPrimary keep their earlier values. If
     * only a related media exists, the primary flag is false. If neither exists, null equals null
     * and the flag is true.
     */
    override fun setMediaUnit(mediaUnit: MediaUnit, nextMedia: NextMedia?) {
        this.mediaUnit = mediaUnit
        mService =  mediaUnit.media.getMainService()
        nextMedia?.let {
            val tempNextMedia = it.findNextMedia() ?: it.findRelatedMedia()
            nextMediaIsPrimary = tempNextMedia == it.findNextMedia()
            this@TornadoTouchClipControl.nextMedia = tempNextMedia
        }


    }

    /**
     * The tag reads isFullScreen after super has handled the click.
     */
    override fun onFullScreenButtonClicked() {
        super.onFullScreenButtonClicked()
        mediaUnit?.let { mediaUnit ->
            TaggingPlanSet.reportPlayerFullscreenReplayClick(mediaUnit, mMediaPlayer.isFullScreen)
        }
    }

    /**
     * A shown sized end screen is swapped for the one that fits the new full-screen mode.
     */
    override fun onFullScreenModeChanged(fullScreen: Boolean) {
        super.onFullScreenModeChanged(fullScreen)

        getCurrentDisplayedEndControl()?.let {
            switchEndControl(it, isLandscape(), fullScreen)
        }
    }

    /**
     * The play/pause icon follows the player state. COMPLETED reports zero time left, so the end
     * handler can react to the end of playback.
     */
    override fun onStateChanged(oldState: PlayerState, newStatus: PlayerState.Status) {
        super.onStateChanged(oldState, newStatus)

        when (newStatus) {
            PlayerState.Status.PREPARING -> playingControlView.playPauseButton.visibility = View.VISIBLE
            PlayerState.Status.PLAYING -> {
                playingControlView.playPauseButton.visibility = View.VISIBLE
                playingControlView.playPauseButton.status = PlayPauseState.PAUSE
            }
            PlayerState.Status.PAUSED -> {
                playingControlView.playPauseButton.visibility = View.VISIBLE
                playingControlView.playPauseButton.status = PlayPauseState.PLAY
            }
            PlayerState.Status.COMPLETED -> {
                endControlHandler?.onRemainingTimeChanged(0)
            }
            PlayerState.Status.STOPPED -> {
                playingControlView.playPauseButton.visibility = View.INVISIBLE
            }
            else -> {}
        }
    }

    /**
     * Runs on each tick. It updates the seek bar on a 0 to 10000 scale, the time labels and the
     * skip-intro window, then reports the time left to the end handler.
     */
    override fun onTick(playerState: PlayerState, elapsedMillis: Long) {
        mPlayer?.let { player ->
            playingControlHandler?.let { playingControlViewHandler ->
                val playbackBufferedRange = player.bufferedRange
                val playbackBufferEndPositionInMs =  playbackBufferedRange.mEnd
                val durationInMs =  player.duration
                val progress = playingControlViewHandler.computeProgress(elapsedMillis, durationInMs, 10000)
                val secondaryProgress = playingControlViewHandler.computeProgress(playbackBufferEndPositionInMs, durationInMs, 10000)

                playingControlViewHandler.playingControlViewDelegate.setProgress(progress, secondaryProgress, 10000)
                playingControlViewHandler.playingControlViewDelegate.setLeftText(with(playingControlViewHandler) { elapsedMillis.formatTime() })
                playingControlViewHandler.playingControlViewDelegate.setRightText(with(playingControlViewHandler) { durationInMs.formatTime() })
                val oldValue = playingControlViewHandler.isSkipIntroAllowed
                // Skip intro is allowed until 2000 before the end of the opening credits. For
                // example, an end of 90 000 allows it while elapsed is below 88 000, and it is
                // never allowed when no end time is known.
                val newValue = playingControlViewHandler.openingCreditsEndTimeCode?.let { elapsedMillis < it - 2000 } ?: false
                playingControlViewHandler.isSkipIntroAllowed = newValue
                // The extra control is toggled only when the window changes while the full
                // controls are hidden. When they are shown, showControl and hideControl handle it.
                if (oldValue != newValue && !playingControlViewHandler.areControlsVisible) {
                    if (newValue) {
                        playingControlViewHandler.playingControlViewDelegate.showExtraPlayingControl(0L)
                    } else {
                        playingControlViewHandler.playingControlViewDelegate.hideExtraPlayingControl(0L)
                    }
                }
            }
            // For example, duration 600 000 and elapsed 540 000 report 60 000 left.
            endControlHandler?.onRemainingTimeChanged(player.duration - elapsedMillis)
        }
    }

    /**
     * This does nothing without a player or a player view. The bounds presenter must be an
     * AbstractAnimatedBoundsPresenter, or the cast throws.
     */
    override fun animatePlayerBounds(x: Int, y: Int, width: Int, height: Int, duration: Long, ramp: Boolean, callback: BoundsPresenter.Callback) {
        mPlayer?.let { player ->
            player.view?.let { view ->
                (mMediaPlayer.boundsPresenter as AbstractAnimatedBoundsPresenter<*>).animateBounds(view, x, y, width, height, duration, ramp, callback)
            }
        }
    }

    /**
     * Cancels any running bounds animation on the player view. It relayouts the view only when
     * asked.
     */
    override fun resetPlayerBounds(requestLayout: Boolean) {
        mPlayer?.let { player ->
            player.view?.let { view ->
                (mMediaPlayer.boundsPresenter as AnimationBoundsPresenter).cancel(view)
                if (requestLayout) {
                    view.requestLayout()
                }
            }
        }
    }

    /**
     * Empties and hides the background group. It is called when leaving an end screen and when
     * showing the cast screen.
     */
    override fun clearPlayerBackground() {
        mMediaPlayerController.backgroundViewGroup?.let { bgViewGroup ->
            bgViewGroup.removeAllViews()
            bgViewGroup.visibility = View.GONE
        }
    }

    /**
     * The new view replaces any earlier background and fills the group.
     */
    override fun setPlayerBackground(view: View) {
        mMediaPlayerController.backgroundViewGroup?.let { bgViewGroup ->
            bgViewGroup.removeAllViews()
            bgViewGroup.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            bgViewGroup.visibility = View.VISIBLE
        }
    }

    /**
     * The player view is relaid out, so it takes back its normal bounds after an end-screen
     * animation.
     */
    fun showPlayingControl() {
        if (getDisplayedChild() != 0) {
            clearPlayerBackground()
            mPlayer?.let { player ->
                player.view?.requestLayout()
            }
            setDisplayedChild(0)

        }
    }

    /**
     * The same Rect is reused on every call, so a caller that keeps it sees it change on the next
     * call.
     */
    private val playerBounds = Rect()
    override fun getPlayerGroupBounds(): Rect? {
        (mMediaPlayerController.mediaPlayerViews as MediaPlayerImpl.ViewHolder?)?.playerViewGroup?.let {
            playerBounds.set(it.left, it.top, it.right, it.bottom)
            return playerBounds
        }
        return  null
    }

    /**
     * The replay end control (child 4) is not returned here, so the countdown and transition paths
     * treat that screen as having no end control.
     */
    fun getCurrentDisplayedEndControl(): EndControl? =
        when (getDisplayedChild()) {
            1 -> largeEndControlView
            2 -> mediumEndControlView
            3 -> smallEndControlView
            else -> null
        }

    /**
     * This acts only when the screen shape calls for a different child. If a next content is on
     * screen, the old control's animations are cancelled and the player bounds and background are
     * undone for player-anchored controls. The new control then appears without the initial
     * animation.
     */
    fun switchEndControl(endControl: EndControl, landscape: Boolean, fullScreen: Boolean) {
        val (child, svc) = getEligibleEndControlAndChildIndexFor(landscape, fullScreen, nextMedia)
        if (child != getDisplayedChild()) {
            setDisplayedChild(child)
            endControlTransitionDelegate.currentNextContent?.let { nextContent ->
                endControl.cancelAppearanceAnimation()
                endControl.cancelDisappearanceAnimation()
                endControl.cancelPosterToFullScreenAnimation()

                val isEndControlPlayerAnchor = endControl is EndControlPlayerAnchor
                if (isEndControlPlayerAnchor) {
                    endControlTransitionDelegate.clipControlActions.resetPlayerBounds(true)
                }
                if (isEndControlPlayerAnchor) {
                    endControlTransitionDelegate.hidePlayerBackgroundView()
                }

                endControlTransitionDelegate.transitionToEndControl(svc, false, nextContent)
            }

            val originalDuration = endControl.getCountdownDuration()
            // For example, a countdown duration of 10 000 with progress 4 000 gives 6 000. A
            // duration of 0 or less gives 0, and the max keeps the result from going negative.
            val elapsedTime = if (originalDuration > 0) max(originalDuration - endControl.getCountdownProgress(), 0L) else 0L

            endControl.stopCountdown()
            svc.startCountdown(originalDuration, elapsedTime)
        }
    }

    /**
     * Checks run in order: no next media wins, then landscape, then full screen.
     */
    fun getEligibleEndControlAndChildIndexFor(landscape: Boolean, fullScreen: Boolean, nextMedia: Media?): Pair<Int, EndControl> =
        when {
            nextMedia == null -> 4 to replayEndControlView
            landscape -> 1 to largeEndControlView
            fullScreen -> 2 to mediumEndControlView
            else -> 3 to smallEndControlView
        }

    // Children: 0 playing, 1 to 3 end screens, 4 replay end screen, 5 cast connection.
    fun getDisplayedChild(): Int = clipControlView.displayedChild

    /**
     * An index that is already shown is not set again on the ViewAnimator.
     */
    fun setDisplayedChild(child: Int) {
        if (getDisplayedChild() != child) {
            clipControlView.displayedChild = child
        }
    }

    /**
     * Reads the current resources, which may lag behind a configuration that is being applied;
     * onConfigurationChanged reads newConfig for that reason.
     */
    fun isLandscape(): Boolean = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    private val queueItemListener =
        object : QueueItem.QueueItemListener {
            override fun onStart(queueItem: QueueItem) {}

            // The countdown state is paused only when it is active. The countdowns on the views
            // are paused in every case.
            override fun onPause(queueItem: QueueItem) {
                endControlHandler?.let { endControlHandler ->
                    val playerStatus: PlayerState.Status = playerStatus
                    if (endControlHandler.isCountdownActive) {
                        endControlHandler.countdownState.pause()
                    }
                    endControlHandler.endScreenViewDelegate.cancelCountdown()

                }
            }

            override fun onResume(queueItem: QueueItem) {
                endControlHandler?.let { endControlHandler ->
                    val playerStatus: PlayerState.Status = playerStatus
                    // The countdown resumes only after playback has completed, while a sized end
                    // screen is shown and the countdown is active. The view is then given the
                    // duration and countdownState.remainingTime.
                    if (playerStatus == PlayerState.Status.COMPLETED
                        && endControlHandler.endScreenViewDelegate.isVisible && endControlHandler.isCountdownActive) {
                        val countdownState = endControlHandler.countdownState
                        countdownState.resume()
                        endControlHandler.endScreenViewDelegate.updateCountdown(countdownState.duration, countdownState.remainingTime)
                    }
                }
            }

            override fun onCompleted(queueItem: QueueItem) {
                // nothing
            }
        }

    /**
     * The base controls may be shown only on the playing child, never over an end screen or the
     * cast screen.
     */
    override fun canShowControl(): Boolean = getDisplayedChild() == 0

    /**
     * Returns the countdown duration once the properties are no longer isBeforeComplete. It
     * returns 0 before that, and 0 when there is no end handler or its duration is null.
     */
    override fun onCompleteDelayInMs(): Long {
        return endControlHandler?.let {
            val properties = it.properties.takeIf { !it.isBeforeComplete }
            properties?.countdownDuration ?: 0L
        } ?: 0L
    }

    /**
     * Each up button gets its own tag when a media unit exists. In every case, the player is then
     * reset.
     */
    override fun onUpButtonClicked(view: View) {
        mediaUnit?.let { mediaUnit ->
            if (view === playingControlView.upButton) {
                TaggingPlanSet.reportPlayerReplayBackClick(mediaUnit, getTrackInfo(mPlayer))
            } else if (view === largeEndControlView.getUpButton()) {
                TaggingPlanSet.reportPlayerEndScreenBackClick(mediaUnit)
            } else if (view === mediumEndControlView.getUpButton()) {
                TaggingPlanSet.reportPlayerEndScreenBackClick(mediaUnit)
            } else if (view === replayEndControlView.getUpButton()) {
                TaggingPlanSet.reportPlayerEndScreenBackClick(mediaUnit)
            }
        }
        mMediaPlayer.reset()
    }

    /**
     * Like the track and button callbacks below, this only tags, and only when a media unit is
     * set.
     */
    override fun onAudioTrackSelected() {
        mediaUnit?.let { mediaUnit ->
            TaggingPlanSet.reportPlayerReplayAudioTrackChangedEvent(mediaUnit, getTrackInfo(mPlayer))
        }
    }

    override fun onSubtitlesTrackSelected() {
        mediaUnit?.let { mediaUnit ->
            TaggingPlanSet.reportPlayerReplaySubtitlesTrackChangedEvent(mediaUnit, getTrackInfo(mPlayer))
        }
    }

    override fun onTrackChooserViewOpened() {
        mediaUnit?.let { mediaUnit ->
            TaggingPlanSet.reportPlayerReplayTracksViewOpen(mediaUnit, getTrackInfo(mPlayer))
        }
    }

    override fun onPlayButtonClicked() {
        mediaUnit?.let { mediaUnit ->
            TaggingPlanSet.reportPlayerReplayPlayClick(mediaUnit, getTrackInfo(mPlayer))
        }
    }

    override fun onPauseButtonClicked() {
        mediaUnit?.let { mediaUnit ->
            TaggingPlanSet.reportPlayerReplayPauseClick(mediaUnit, getTrackInfo(mPlayer))
        }
    }
}
