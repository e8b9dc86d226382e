/*
 * Drives the touch control layer for live content. createView inflates a ViewAnimator whose child
 * 0 holds the playing controls and whose child 1 shows a cast-connecting message. bindPlayer then
 * wires the buttons, seek bar, cast button and side view, so it must run after createView and
 * before hideControls, bindLiveContent, release or the lifecycle callbacks touch those lateinit
 * views. Positions are mapped from a start/end window given in seconds onto a 0..10000 seek bar
 * scale. Many user actions and side view events are reported to the tracking callback with entity
 * type, id, analytics, track info and seconds since start, while release clears the content so the
 * instance can be bound again.
 */
package fr.m6.m6replay.media.control.widget.tornado.live

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewAnimator

import androidx.lifecycle.Lifecycle

import app.cast.CastLoadAction

import cast.CastResultHandler

import app.config3.RemoteConfig

import contentutil.isLiveContent

import fr.m6.m6replay.feature.cast.widget.CastButton
import fr.m6.m6replay.media.MediaController
import fr.m6.m6replay.media.MediaPlayer
import fr.m6.m6replay.media.anim.sideview.SideViewPresenter
import fr.m6.m6replay.media.control.brightness.BrightnessControlHandler
import fr.m6.m6replay.media.control.volume.VolumeControlHandler
import fr.m6.m6replay.media.player.PlayerState
import fr.m6.m6replay.media.player.PlayerState.Status
import fr.m6.m6replay.media.player.plugin.aspectratiomode.AspectRatioControlPlugin
import fr.m6.tornado.player.control.PlayingControlView

import fr.evradex.app.R

import launcher.NavigationRequestLauncher

import playercontrol.LiveControlContent

import app.support.AppHelpers.getSecondsSince
import control.LivePlayerControl

import app.util2.observeOnce

import app.navigation.model.NavigationContextProvider

import fr.m6.m6replay.media.MediaPlayerController
import androidx.lifecycle.LifecycleOwner
import navigation.NavigationRequestHandler

import app.support.AppHelpers.isNearEnd
import app.support.AppHelpers.toPlayerTrackInfo
import navigation.NavigationTarget

import player.ui.PlayPauseState

import app.layout.view.EntityLayoutContainer
import view.OverlayView

import sideview.SideViewListener

import app.events.ExtendedBagTrackingCallback

import fr.m6.m6replay.media.tornadoColorPrimary30
import fr.m6.m6replay.media.resolveAttribute
import app.util4.resolveAttributeDrawable
import app.util4.resolveAttributeValue
import fr.m6.m6replay.media.resolveColorAttribute

import toothpick.Scope

import app.player.view.BaseTrackChooserPresenter
import app.player.view.HideTrackChooserAction

import app.util3.ViewUtils.formatClock
import app.util3.ViewUtils.hasSideGlass

import java.util.concurrent.TimeUnit.SECONDS

import kotlin.math.roundToInt

/**
 * Media control for live content, in a touch layout.
 */
class TouchLiveControl(
    /**
     * Toothpick scope. Passed to the side view when binding it.
     */
        private val scope: Scope,

    /**
     * Remote config. Used to configure the player view.
     */
        private val playerConfig: RemoteConfig,

    /**
     * Handles the displaying of the brightness control view.
     */
        private val brightnessControlHandler: BrightnessControlHandler,

    /**
     * Handles the displaying of the volume control view.
     */
        private val volumeControlHandler: VolumeControlHandler,

    /**
     * Tracks user interactions with the live control.
     */
        private val liveControlTaggingPlan: ExtendedBagTrackingCallback,

    /**
     * Provides the current navigation context.
     */
        private val navigationContextConsumer: NavigationContextProvider,

    /**
     * Allows side views to call NavigationRequests.
     */
        private val navigationRequestLauncher: NavigationRequestLauncher
) : BaseTrackChooserPresenter(), LivePlayerControl {

    /**
     * Root animator; the displayedChild property below reads and writes its child index.
     */
    private lateinit var liveControlView: ViewAnimator

    /**
     * Set by bindLiveContent and cleared by release; while null, the tracking, progress and
     * button-state callbacks do nothing.
     */
    private var liveContent: LiveControlContent? = null

    private lateinit var playingControlView: PlayingControlView
    private lateinit var connectingCastTextView: TextView
    private lateinit var connectingCastButtonUp: ImageButton
    /**
     * Icons and descriptions here are resolved from the theme in bindPlayer and only applied to
     * the buttons in hideControls.
     */
    private var startOverIcon: Drawable? = null
    private var backToLiveIcon: Drawable? = null
    private var startOverDescription: String? = null
    private var backToLiveDescription: String? = null
    private var sideViewIcon: Drawable? = null
    private var sideViewDescription: String? = null
    /**
     * Created in bindPlayer; hideControls, release, onPause and onResume read it, so calling them
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var sideView: EntityLayoutContainer

    /**
     * Written by setPlayWhenReady, read in onTrackChooserHidden, and put back to true by release.
     */
    private var playWhenReady = true

    /**
     * Installed as the media controller's listener at the end of bindPlayer.
     */
    private val controlListener = object : SideViewListener {
        override fun onSidesHidden() {
            liveContent?.run {
                liveControlTaggingPlan.onBagResumed(entity.type, entity.id, analytics,
                        toPlayerTrackInfo(player),
                        getSecondsSince(player, startTimestamp, isLiveContent))
            }
        }

        override fun onSideShown(view: View) {
            // Showing a side closes the track chooser, brightness and volume panels so they do not
            // sit under the side view.
            hideAllPanels()

            liveContent?.run {
                liveControlTaggingPlan.onBagSkipped(entity.type, entity.id, analytics,
                        toPlayerTrackInfo(player),
                        getSecondsSince(player, startTimestamp, isLiveContent))
            }
        }

        override fun onSideSwapped(side: SideViewPresenter.Side, otherSide: SideViewPresenter.Side) {
            // Do nothing
        }
    }

    /**
     * Example: start 1000 s, end 2000 s, position 1,250,000 ms gives (1,250,000 - 1,000,000) /
     * 1,000,000 * 10000 = 2500. Does nothing without a player, and values past the end are not
     * capped.
     */
    fun updateProgress(position: Long, startTimestamp: Long, endTimestamp: Long) {
        player?.let { player ->
            var progress = ((position - SECONDS.toMillis(startTimestamp)).toFloat()
                    / (SECONDS.toMillis(endTimestamp) - SECONDS.toMillis(startTimestamp)) * 10000).roundToInt()
            // Positions before the window start would give a negative progress, so they are
            // floored at 0.
            if (progress < 0) {
                progress = 0
            }

            // The buffered bar is computed on the same window, using the player's bufferedDuration
            // in place of the position.
            var bufferedProgress = ((player.bufferedDuration - SECONDS.toMillis(startTimestamp)).toFloat()
                    / (SECONDS.toMillis(endTimestamp) - SECONDS.toMillis(startTimestamp)) * 10000).roundToInt()
            if (bufferedProgress < 0) {
                bufferedProgress = 0
            }

            // 10000 is the maximum matching the scale used in both computations above.
            playingControlView.setProgress(progress, bufferedProgress, 10000)
        }
    }

    /**
     * After the base handling, COMPLETED hides play/pause; PLAYING shows it only when cast is
     * enabled and the content allows start-over; PAUSED always shows it. Any other status leaves
     * the button as it is.
     */
    override fun onStatusChanged(playerState: PlayerState, status: PlayerState.Status) {
        super.onStatusChanged(playerState, status)
        when (status) {
            Status.COMPLETED -> playingControlView.setPlayPauseVisibility(false)
            Status.PLAYING -> {
                playingControlView.setPlayPauseVisibility(playerConfig.isCastEnabled && liveContent?.startOver == true)
                playingControlView.playPauseButton.status = PlayPauseState.PAUSE
            }
            Status.PAUSED -> {
                playingControlView.setPlayPauseVisibility(true)
                playingControlView.playPauseButton.status = PlayPauseState.PLAY
            }
            else -> {
            }
        }
    }

    @SuppressLint("InflateParams")
    override fun createView(context: Context): View {
        // Inflated with no parent, hence the lint suppression; the views found here feed
        // bindPlayer.
        liveControlView = (LayoutInflater.from(context).inflate(R.layout.layout_control_player_live, null) as ViewAnimator).apply {
            playingControlView = findViewById<PlayingControlView>(R.id.playingView_liveControl)!!
            connectingCastTextView = findViewById<TextView>(R.id.textView_playingControl_text)!!
            findViewById<ProgressBar>(R.id.connectingCast_control_progress)
            connectingCastButtonUp = findViewById<ImageButton>(R.id.connectingCast_button_up)!!
        }

        return liveControlView
    }

    /**
     * Panels are closed first so the controls always reappear without an open chooser or slider.
     */
    override fun setControlVisible(animated: Boolean) {
        hideAllPanels()
        super.setControlVisible(animated)
    }

    /**
     * Besides delegating to the base, each call sets the cast button, side button, start-over and
     * back-to-live actions, and rebinds the brightness and volume handlers and the side view.
     */
    override fun hideControls() {
        liveContent?.run {
            playingControlView.setCastButtonVisibility(chromecast)

            // The side button and side view are only set up when the live flag is on in the remote
            // config and the layout has a side glass.
            if (playerConfig.isLiveEnabled && hasSideGlass(layout)) {
                playingControlView.setRightSideButtonIcon(sideViewIcon, sideViewDescription)
                playingControlView.setRightSideButtonClickListener {
                    mediaController?.toggleSide(sideView, true)
                }

                // The side view gets the current navigation section and a request handler built
                // from this control's context and media player.
                sideView.bind(scope, navigationContextConsumer.getNavigationContext().section, layout,
                        NavigationRequestHandler(context, mediaPlayer, navigationRequestLauncher))
            }
        }

        playingControlView.setButton1Icon(startOverIcon, startOverDescription)
        // Start over reports onBagPaused, then seeks to the window start converted to ms; without
        // a player or a start timestamp no seek happens.
        playingControlView.setButton1ClickListener {
            player?.let { player ->
                liveContent?.run {
                    liveControlTaggingPlan.onBagPaused(entity.type, entity.id, analytics,
                            toPlayerTrackInfo(player), getSecondsSince(player, startTimestamp, isLiveContent))
                }

                liveContent?.startTimestamp?.let { player.seekTo(SECONDS.toMillis(it)) }
            }
        }
        playingControlView.setButton2Icon(backToLiveIcon, backToLiveDescription)
        // Back to live reports onBagFailed and seeks to the player's bufferedDuration.
        playingControlView.setButton2ClickListener {
            player?.let { player ->
                liveContent?.run {
                    liveControlTaggingPlan.onBagFailed(entity.type, entity.id, analytics,
                            toPlayerTrackInfo(player), getSecondsSince(player, startTimestamp, isLiveContent))
                }
                player.seekTo(player.bufferedDuration)
            }
        }

        // The cast to MediaController throws if mediaView is another type. The first two lambdas
        // stop and restart the auto-hide timer; the third also closes every panel.
        brightnessControlHandler.bind(playingControlView, (mediaView as MediaController).activity?.window,
                { cancelHide() },
                { scheduleHide() },
                {
                    scheduleHide()
                    hideAllPanels()
                }
        )

        // Same three callbacks as for brightness, so both sliders handle the hide timer alike.
        volumeControlHandler.bindControlView(playingControlView,
                { cancelHide() },
                { scheduleHide() },
                {
                    scheduleHide()
                    hideAllPanels()
                }
        )

        // Base handling runs last, after every button above is configured.
        super.hideControls()
    }

    /**
     * Reports the toggle with the player's current mute state.
     */
    override fun onControlClicked() {
        super.onControlClicked()
        liveContent?.run {
            liveControlTaggingPlan.onBagToggled(entity.type, entity.id, analytics, mediaPlayer.isMuted)
        }
    }

    override fun onViewTapped(view: View) {
        // The cast button opens its chooser and the live plays on: leaving the player took the
        // button off the window before its chooser showed.
        if (view is CastButton) return
        // A tap on the up button is reported as onBagCompleted before the base class handles it.
        if (view == playingControlView.upButton) {
            liveContent?.run {
                liveControlTaggingPlan.onBagCompleted(entity.type, entity.id, analytics,
                        toPlayerTrackInfo(player), getSecondsSince(player, startTimestamp, isLiveContent))
            }
        }
        super.onViewTapped(view)
    }

    /**
     * Restarts the hide timer and shows the controls; setControlVisible also closes the panels.
     */
    fun onSeekStarted() {
        scheduleHide()
        setControlVisible(true)
    }

    fun onSeekEnded() {
        scheduleHide()
        setControlVisible(true)
    }

    /**
     * Base release runs first, then content, seek bar, side views and playWhenReady go back to
     * their unbound state.
     */
    override fun release() {
        super.release()

        liveContent = null
        playingControlView.seekBarVisible = false
        playingControlView.reset()
        mediaController?.hideAllSides()
        sideView.reset()

        playWhenReady = true
    }

    @SuppressLint("ResourceType")
    override fun bindPlayer(mediaPlayer: MediaPlayer, mediaPlayerController: NavigationTarget) {
        super.bindPlayer(mediaPlayer, mediaPlayerController)

        // These assignments hand the inner views to base-class fields used by the presenter.
        contentView = playingControlView.contentView
        playingControlView.seekBarVisible = false
        controls = playingControlView
        playingControlView.setTrackButtonClickListener(HideTrackChooserAction(this))
        bindTrackChooser(playingControlView.trackChooserView)

        bindUpButton(playingControlView.upButton)
        bindUpButton(connectingCastButtonUp)
        addImageView(playingControlView.fullscreenButton)
        // Play/pause pauses a playing player and resumes any other, and keeps the controls shown.
        playingControlView.playPauseButton.setOnClickListener {
            if (playerStatus == Status.PLAYING) pausePlayer() else resumePlayer()
            onPlaybackChanged()
        }

        val typedValue = TypedValue()
        // Each fullscreen image is only assigned when its theme attribute resolves; the same
        // TypedValue is reused for every lookup below.
        context.theme.resolveAttribute(R.attr.ic_fullscreenoff, typedValue)?.run { activeImageRes = resourceId }
        context.theme.resolveAttribute(R.attr.ic_fullscreenon, typedValue)?.run { inactiveImageRes = resourceId }

        startOverIcon = context.resolveAttributeDrawable(R.attr.ic_startover, typedValue)
        backToLiveIcon = context.resolveAttributeDrawable(R.attr.ic_backtolive, typedValue)

        startOverDescription = context.getString(R.string.player_startoverLive_cd)
        backToLiveDescription = context.getString(R.string.player_backToLive_cd)

        // Seek bar uses the secondary theme color for the bar and bubble and a primary-based color
        // for the second tone.
        val mainColor = context.theme.resolveColorAttribute(R.attr.tornadoColorSecondary, typedValue)
        val secondaryColor = context.theme.tornadoColorPrimary30(typedValue)
        playingControlView.setSeekBarLayout(0, mainColor, secondaryColor)
        playingControlView.setProgressBubbleColor(mainColor)

        // Clicks go through onViewTapped, which returns early for a CastButton, so the base tap
        // handling is skipped for it.
        playingControlView.setCastButton(CastButton(context).apply {
            setOnClickListener { onViewTapped(it) }
            // (it reads Cast, as the replay's does)
            setRemoteIndicatorDrawable(context.getDrawable(R.drawable.face_cast_button))
            background = context.resolveAttributeDrawable(R.attr.selectableItemBackgroundBorderless, typedValue)
        })

        titleView = playingControlView.titleText
        subtitleView = playingControlView.subtitleText

        // Recomputed in onConfigurationChanged, as sideViewWidth may change with the
        // configuration.
        setTrackChooserWidth(sideViewWidth)

        sideViewIcon = context.resolveAttributeDrawable(R.attr.ic_remote, typedValue)
        sideViewDescription = context.getString(R.string.player_sideViewLive_cd)

        // Start over becomes visible in bindLiveContent and back to live in onPositionChanged.
        playingControlView.setButton1Visibility(false)
        playingControlView.setButton2Visibility(false)
        playingControlView.seekListener = object : PlayingControlView.SeekListener {
            // Example: start 1000 s, end 2000 s, progress 0.25 gives 1,000,000 + 1,000,000 * 0.25
            // = 1,250,000 ms. The target is then clamped between the window start and
            // bufferedDuration, so a seek cannot pass the buffered end; nothing happens when a
            // timestamp is missing.
            override fun onSeekEnd(progress: Float) {
                liveContent?.run {
                    startTimestamp?.let { startTimestamp ->
                        endTimestamp?.let { endTimestamp ->
                            val newPosition = SECONDS.toMillis(startTimestamp) + ((SECONDS.toMillis(endTimestamp) - SECONDS.toMillis(startTimestamp)) * progress).toLong()

                            // The controls stay visible and the hide timer restarts after a drag
                            // ends.
                            scheduleHide()
                            setControlVisible(true)

                            player?.let { player ->
                                player.seekTo(newPosition.coerceIn(SECONDS.toMillis(startTimestamp), player.bufferedDuration))
                            }
                        }
                    }
                }
            }

            // While dragging, the same target time is computed and shown as a clock string; a
            // missing timestamp leaves the description untouched.
            override fun onSeekChange(progress: Float) {
                scheduleHide()

                liveContent?.run {
                    val startTime = startTimestamp?.let { SECONDS.toMillis(it) }
                    val endTime = endTimestamp?.let { SECONDS.toMillis(it) }
                    (if (startTime != null && endTime != null) {
                        (startTime + ((endTime - startTime) * progress).toLong()).let {
                            // A negative target shows an empty description instead of a clock.
                            if (it >= 0) {
                                formatClock(it)
                            } else {
                                ""
                            }
                        }
                    } else {
                        null
                    })?.let { playingControlView.setSeekDescription(it) }
                }
            }
        }

        // The side view is an OverlayView built on this control's context.
        sideView = OverlayView(context)

        mediaController?.listener = controlListener
    }

    /**
     * State 3 pauses and shows child 1 with the device name, or the default name when none is
     * known. State 4 loads the current entity on the cast controller and observes the result once,
     * with mediaPlayer cast to LifecycleOwner. Any other state returns to the player view.
     */
    override fun onCastStateChanged(state: Int) {
        when (state) {
            3 -> {
                pausePlayer()
                // The message is only rewritten when the connecting child is not already showing.
                if (displayedChild != 1) {
                    val contentName: String? = castController?.deviceName
                    connectingCastTextView.text = context.getString(R.string.playerCast_connectingToDevice_message,
                            contentName
                                    ?: context.getString(R.string.playerCast_defaultDeviceName_text))
                    displayedChild = 1
                }
            }
            // If liveContent or its entity is null, the elvis branch disconnects the cast
            // controller instead of loading.
            4 -> liveContent?.entity?.let { entity ->
                castController?.let { controller -> controller.execute(CastLoadAction(controller, entity.type, entity.id)) }
                        ?.observeOnce(mediaPlayer as LifecycleOwner, CastResultHandler(this))
            }
                    ?: castController?.disconnect()
            else -> showPlayerView()
        }
    }

    /**
     * FIT is reported as onBagViewed and ZOOM as onBagTapped; null or other modes report nothing.
     */
    override fun onAspectRatioChanged(mode: AspectRatioControlPlugin.AspectRatioMode?) {
        liveContent?.run {
            when (mode) {
                AspectRatioControlPlugin.AspectRatioMode.FIT -> liveControlTaggingPlan.onBagViewed(entity.type, entity.id, analytics,
                        toPlayerTrackInfo(player), getSecondsSince(player, startTimestamp, isLiveContent))
                AspectRatioControlPlugin.AspectRatioMode.ZOOM -> liveControlTaggingPlan.onBagTapped(entity.type, entity.id, analytics,
                        toPlayerTrackInfo(player), getSecondsSince(player, startTimestamp, isLiveContent))
                else -> {
                }
            }
        }
    }

    /**
     * Progress is only updated when both timestamps are known.
     */
    override fun onPositionChanged(playerState: PlayerState, position: Long) {
        liveContent?.run {
            startTimestamp?.let { start ->
                endTimestamp?.let { end ->
                    updateProgress(position, start, end)
                }
            }

            // Away from the end, back to live is shown and enabled. Near it, start-over content
            // shows the button disabled and other content hides it.
            if (!isNearEnd(playerState, 45000)) {
                playingControlView.setButton2Visibility(true)
                playingControlView.setButton2Enabled(true)
            } else {
                if (startOver == true) {
                    playingControlView.setButton2Visibility(true)
                    playingControlView.setButton2Enabled(false)
                } else {
                    playingControlView.setButton2Visibility(false)
                }
            }
        }
    }

    /**
     * Audio track changes are reported as onBagSeeked.
     */
    override fun onAudioTrackChanged() {
        liveContent?.run {
            liveControlTaggingPlan.onBagSeeked(entity.type, entity.id, analytics,
                    toPlayerTrackInfo(player), getSecondsSince(player, startTimestamp, isLiveContent))
        }
    }

    /**
     * Width is updated before the base class handles the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        setTrackChooserWidth(sideViewWidth)

        super.onConfigurationChanged(newConfig)
    }

    /**
     * The side view's lifecycle, when it has one, is moved to stopped on pause and back to resumed
     * on resume.
     */
    override fun onPause() {
        super.onPause()
        sideView.lifecycleRegistry?.run { handleLifecycleEvent(Lifecycle.Event.ON_STOP) }
    }

    override fun onResume() {
        super.onResume()
        sideView.lifecycleRegistry?.run { handleLifecycleEvent(Lifecycle.Event.ON_RESUME) }
    }

    fun onSeekCompleted() {
        scheduleHide()
        setControlVisible(true)
    }

    /**
     * Seeks to bufferedDuration when the content is marked not start-over (false, not null) and is
     * not near its end, and also when playWhenReady is false; both can apply and seek twice to the
     * same place.
     */
    override fun onTrackChooserHidden() {
        player?.run {
            liveContent?.run {
                if (startOver == false && !isNearEnd(this@TouchLiveControl.player!!, 45000)) {
                    seekTo(bufferedDuration)
                }
            }

            if (!this@TouchLiveControl.playWhenReady) {
                seekTo(bufferedDuration)
            }
        }
    }

    /**
     * Subtitle track changes are reported as onBagProgress.
     */
    override fun onSubtitleTrackChanged() {
        liveContent?.run {
            liveControlTaggingPlan.onBagProgress(entity.type, entity.id, analytics,
                    toPlayerTrackInfo(player), getSecondsSince(player, startTimestamp, isLiveContent))
        }
    }

    /**
     * Controls are hidden while a side is visible and shown when it is hidden.
     */
    override fun onSideVisibilityChanged(side: SideViewPresenter.Side, visible: Boolean) {
        updateTextVisibility()
        playingControlView.setControlsVisible(!visible)
    }

    /**
     * Opening the chooser closes the other panels and reports onBagStarted.
     */
    override fun onTrackChooserOpened() {
        hideAllPanels()
        liveContent?.run {
            liveControlTaggingPlan.onBagStarted(entity.type, entity.id, analytics,
                    toPlayerTrackInfo(player), getSecondsSince(player, startTimestamp, isLiveContent))
        }
    }

    /**
     * The setter skips the write when the child is unchanged; both accessors need createView to
     * have run.
     */
    var displayedChild: Int
        get() = liveControlView.displayedChild
        set(child) {
            if (displayedChild != child) {
                liveControlView.displayedChild = child
            }
        }

    /**
     * Play/pause needs cast enabled and start-over; seeking needs start-over and the retry flag;
     * start over needs start-over. The initial bar uses bufferedDuration as the position, so it
     * starts at the buffered end.
     */
    override fun bindLiveContent(liveContent: LiveControlContent) {
        playingControlView.run {
            liveContent.run {

                setPlayPauseVisibility(playerConfig.isCastEnabled && startOver == true)
                seekAllowed = startOver == true && playerConfig.isRetryEnabled
                setButton1Visibility(startOver == true)
                setLeftText(startTitle)
                setRightText(endTitle)
                setTitleText(title)
                setSubtitleText(subtitle)
                seekBarVisible = true
            }
        }
        updateTextVisibility()

        liveContent.run {
            if (startTimestamp != null && endTimestamp != null) {
                player?.let {
                    updateProgress(it.bufferedDuration, liveContent.startTimestamp!!, endTimestamp!!)
                }
            }
        }

        // Stored last, after the view has been filled from it.
        this.liveContent = liveContent
    }

    /**
     * Only stored; it takes effect the next time the track chooser is hidden.
     */
    override fun setPlayWhenReady(playWhenReady: Boolean) {
        this.playWhenReady = playWhenReady
    }

    fun onPlaybackChanged() {
        scheduleHide()
        setControlVisible(true)
    }

    /**
     * The volume handler decides whether the key is consumed; its callback closes the chooser and
     * brightness panel, restarts the hide timer and shows the controls if hidden.
     */
    override fun handleKeyEvent(event: KeyEvent): Boolean {
        return volumeControlHandler.handleKeyEvent(event) {
            hideTrackChooser()
            brightnessControlHandler.hide()
            scheduleHide()
            if (!isControlVisible) {
                setControlVisible(true)
            }
        }
    }

    fun onProgressUpdated() {
        scheduleHide()
    }

    /**
     * The volume slider is only closed, and its button deselected, when it is currently visible.
     */
    fun hideAllPanels() {
        hideTrackChooser()
        brightnessControlHandler.hide()

        volumeControlHandler.controlView?.let { volumeControlView ->
            if (volumeControlView.isVolumeVisible) {
                volumeControlView.setVolumeSliderVisibility(false)
                volumeControlView.setVolumeButtonSelected(false)
            }
        }
    }

    /**
     * Acts only while the cast-connecting child is shown: the player view is re-laid out, child 0
     * is shown and the player resumes.
     */
    fun showPlayerView() {
        if (displayedChild == 1) {
            if (displayedChild != 0) {
                player?.view?.requestLayout()
                displayedChild = 0
            }
            resumePlayer()
        }
    }
}
