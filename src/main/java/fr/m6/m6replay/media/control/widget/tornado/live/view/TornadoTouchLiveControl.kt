/*
 * Drives the live-TV player controls: a play/seek bar laid over the current programme's start and
 * end times, start-over and back-to-live buttons, a cast button, and a side list of other live
 * services. The host calls createView, then init, then setLiveUnit, then setup, and finally reset.
 * setLiveUnit seeds liveProgram, and setup then subscribes to programme updates that replace it
 * and refresh titles, times and button visibility. Player positions are turned into wall-clock
 * timestamps by getTime, so the seek bar, progress and buttons all work in programme time. Cast
 * state changes flip the ViewAnimator between the playing child and the "connecting to device"
 * child.
 */
package fr.m6.m6replay.media.control.widget.tornado.live.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewAnimator

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible

import com.google.android.gms.cast.framework.CastState

import tagging.TaggingPlanSet
import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.component.tvprogram.data.model.LiveProgram
import fr.m6.m6replay.component.tvprogram.domain.usecase.GetLivePlayerDataUseCase
import fr.m6.m6replay.component.tvprogram.domain.usecase.GetLivePlayerTvProgramUseCase
import fr.m6.m6replay.feature.cast.usecase.LiveCastabilityErrorType
import fr.m6.m6replay.feature.cast.usecase.LiveCastabilityUseCase
import fr.m6.m6replay.feature.cast.widget.RestrictedCastButton
import app.time.TimeRepository
import fr.m6.m6replay.media.MediaPlayer
import fr.m6.m6replay.media.MediaPlayerController
import fr.m6.m6replay.media.anim.sideview.SideViewPresenter
import fr.m6.m6replay.media.control.LiveControl
import fr.m6.m6replay.media.control.widget.tornado.live.adapter.AbstractLiveSideViewAdapter
import fr.m6.m6replay.media.control.widget.tornado.live.adapter.LiveSideViewAdapter
import fr.m6.m6replay.media.createLiveMediaItem
import fr.m6.m6replay.media.formatHour
import fr.m6.m6replay.media.isAtLivePosition
import fr.m6.m6replay.media.item.CastMediaItem
import fr.m6.m6replay.media.player.PlayerState
import fr.m6.m6replay.media.resolveAttribute
import fr.m6.m6replay.media.resolveDrawableAttribute
import fr.m6.m6replay.media.tornadoColorPrimary30
import fr.m6.m6replay.media.tornadoColorSecondary
import fr.m6.m6replay.media.getTrackInfo
import fr.m6.m6replay.media.usecase.CanDisplayLiveSideViewUseCase
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.replay.PlayableLiveUnit
import fr.m6.m6replay.provider.EpgProvider
import fr.m6.m6replay.util.Origin
import fr.m6.m6replay.util.observeOnce
import fr.m6.m6replay.widget.SimpleVideoControl
import fr.m6.tornado.ServiceIconsProvider
import fr.m6.tornado.player.control.PlayingControlView
import fr.m6.tornado.player.view.RecyclerViewSideView
import player.ui.PlayPauseState
import fr.evradex.app.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Player positions are measured against the player's seekRange, while the programme is measured in
 * wall-clock milliseconds; getTime bridges the two using timeRepository's current time. Also acts
 * as the side-view adapter's listener, so clicks on another service come back through
 * onSideViewItemClickListener.
 */
class TornadoTouchLiveControl(
    private val liveCastabilityUseCase: LiveCastabilityUseCase,
    private val serviceIconsProvider: ServiceIconsProvider,
    private val config: Config,
    private val timeRepository: TimeRepository,
    private val canDisplayLiveSideViewUseCase: CanDisplayLiveSideViewUseCase
) : SimpleVideoControl(), LiveControl, AbstractLiveSideViewAdapter.LiveSideViewListener {

    private lateinit var playingControlView: PlayingControlView
    private lateinit var connectingCastTextView: TextView
    private lateinit var liveSideView: RecyclerViewSideView
    private lateinit var liveControlView: ViewAnimator
    private lateinit var connectingCastButtonUp: ImageButton
    /**
     * Not injected through the constructor; it is resolved from the controller's scope in init, so
     * it must not be used before init has run.
     */
    private lateinit var getLivePlayerBroadcastUseCase: GetLivePlayerTvProgramUseCase

    /**
     * Stays null unless canDisplayLiveSideViewUseCase allowed the side view during setup. Every
     * use goes through a safe call, so programme and EPG updates are simply dropped when there is
     * no side view.
     */
    private var liveSideViewAdapter: LiveSideViewAdapter? = null
    private var backToLiveCd: String? = null
    private var backToLiveDrawable: Drawable? = null
    private var startOverCd: String? = null
    private var startOverDrawable: Drawable? = null
    private var sideViewDrawable: Drawable? = null
    private var sideViewCd: String? = null

    /**
     * Set from the live unit in setLiveUnit, then replaced by each programme emitted in setup.
     * Almost every button and tagging path is skipped while it is null.
     */
    private var liveProgram: LiveProgram? = null
    /**
     * Kept only to give the service to the side-view open and close tagging calls.
     */
    private var liveUnit: PlayableLiveUnit? = null
    /**
     * Holds the programme and EPG subscriptions made in setup. setup checks whether it is null or
     * disposed so that a repeated setup does not subscribe twice; reset disposes it and clears it.
     */
    private var disposable: CompositeDisposable? = null
    /**
     * A single RxJava 3 subscription, kept apart from the RxJava 2 CompositeDisposable. It is
     * disposed and rebuilt on every setup.
     */
    private var castabilityDisposable: io.reactivex.rxjava3.disposables.Disposable? = null

    @SuppressLint("InflateParams")
    override fun createView(context: Context): View {
        // The root is a ViewAnimator whose children are switched by DISPLAYED_CHILD_PLAYING and
        // DISPLAYED_CHILD_CONNECTING. The lateinit views assigned here are read by init, so
        // createView must run first.
        liveControlView = LayoutInflater.from(context).inflate(R.layout.layout_control_player_live, null) as ViewAnimator

        playingControlView = liveControlView.findViewById(R.id.playingView_liveControl)
        connectingCastTextView = liveControlView.findViewById(R.id.textView_playingControl_text)
        liveControlView.findViewById<ProgressBar>(R.id.connectingCast_control_progress)
        connectingCastButtonUp = liveControlView.findViewById(R.id.connectingCast_button_up)
        return liveControlView
    }

    @SuppressLint("ResourceType")
    override fun init(mediaPlayer: MediaPlayer, mediaPlayerController: MediaPlayerController) {
        super.init(mediaPlayer, mediaPlayerController)
        // The use case comes from the controller's scope instead of the constructor, which is why
        // this assignment has to happen in init.
        getLivePlayerBroadcastUseCase = mediaPlayerController.scope.getInstance(GetLivePlayerTvProgramUseCase::class.java)

        // Content
        mContentView = playingControlView.contentView

        // tracks
        playingControlView.seekBarVisible = false
        setCloseCaptionsButton(playingControlView.trackButton)
        mTrackChooserView = playingControlView.trackChooserView
        attachTrackChooserMediator()

        // Top bar buttons
        addUpButton(playingControlView.upButton)
        // Both up buttons are registered. onUpButtonClicked tells them apart, and only the playing
        // one is tagged.
        addUpButton(connectingCastButtonUp)
        addFullScreenButton(playingControlView.fullscreenButton)
        addPlayPauseButton(playingControlView.playPauseButton)

        val typedValue = TypedValue()

        // Resolve FullScreen button icon
        context.theme.resolveAttribute(R.attr.ic_fullscreenoff, typedValue)?.also { mEmbeddedIconResId = it.resourceId }
        context.theme.resolveAttribute(R.attr.ic_fullscreenon, typedValue)?.also { mFullScreenIconResId = it.resourceId }

        startOverDrawable = context.resolveDrawableAttribute(R.attr.ic_startover, typedValue)
        backToLiveDrawable = context.resolveDrawableAttribute(R.attr.ic_backtolive, typedValue)?.run {
            // mutate() gives this drawable its own state, so the selector tint does not spread to
            // other users of the same themed drawable.
            DrawableCompat.wrap(this)?.mutate()?.apply {
                setTintList(AppCompatResources.getColorStateList(context, R.color.player_button_selector))
            }
        }
        startOverCd = context.getString(R.string.player_startoverLive_cd)
        backToLiveCd = context.getString(R.string.player_backToLive_cd)

        val tintedColor = context.theme.tornadoColorSecondary(typedValue)
        val backgroundTintedColor = context.theme.tornadoColorPrimary30(typedValue)

        playingControlView.setSeekBarLayout(Color.TRANSPARENT, tintedColor, backgroundTintedColor)
        playingControlView.setProgressBubbleColor(tintedColor)

        // Cast button
        playingControlView.setCastButton(RestrictedCastButton(context).apply {
            setOnClickListener {
                liveProgram?.let { liveProgram ->
                    TaggingPlanSet.reportPlayerLiveCastClick(
                        mService,
                        liveProgram.tvProgram,
                        getTrackInfo(mPlayer)
                    )
                }
            }

            setBackground(context.resolveDrawableAttribute(R.attr.selectableItemBackgroundBorderless, typedValue))
        })

        mTitleTextView = playingControlView.titleText
        mSubTitleTextView = playingControlView.subtitleText
        mMessageTextView = playingControlView.infoText
        mMessageViewGroup = playingControlView.infoLayer

        // The side view is built once here and reused. reset only detaches its adapter and layout
        // manager, and setup attaches a new adapter.
        liveSideView = RecyclerViewSideView(mediaPlayerController.context)
        liveSideView.setTitle(context.getString(R.string.player_sideViewLive_action))
        liveSideView.closeListener = object : RecyclerViewSideView.OnRequestCloseListener {
            override fun onRequestClose() {
                mSideViewHelper.hideSideView(true)
            }
        }

        // The side width is a dimension resource and may differ by configuration, so
        // onConfigurationChanged reads and applies it again.
        val defaultWidth = context.resources.getDimensionPixelSize(R.dimen.width_player_tornadoSideView)
        mSideViewHelper.setRightSideSize(defaultWidth)

        sideViewDrawable = context.resolveDrawableAttribute(R.attr.ic_remote, typedValue)
        sideViewCd = context.getString(R.string.player_sideViewLive_cd)

        playingControlView.seekListener = object : PlayingControlView.SeekListener {
            // position is the thumb fraction from 0 to 1 across the programme. For a 09:00–10:00
            // programme at 0.25, the bubble shows 09:15.
            override fun onSeekChange(position: Float) {
                reportUserAction()

                liveProgram?.let { liveProgram ->
                    val ts = liveProgram.startTimestamp
                    playingControlView.setSeekDescription(formatTime(ts + ((liveProgram.endTimestamp - ts) * position).toLong()))
                }
            }

            override fun onSeekEnd(position: Float) {
                mPlayer?.let { player ->
                    liveProgram?.let { liveProgram ->
                        val now = timeRepository.currentTimeMillis()
                        val ts = liveProgram.startTimestamp
                        // This is the wall-clock time the user asked for, found by the same linear
                        // mapping used for the seek bubble.
                        var requestedTs = ts + ((liveProgram.endTimestamp - ts) * position).toLong()
                        val seekRange = player.seekRange
                        // min is the wall-clock time of the earliest seekable position, and max is
                        // the wall-clock time of the player's default position (the live edge).
                        val min = getTime(seekRange, seekRange.mBegin, now)
                        val max = getTime(seekRange, player.defaultPosition, now)

                        requestedTs = requestedTs.coerceIn(min, max)
                        // The request is turned back into a player position by stepping back from
                        // the default position by the requested delay. If the default position
                        // maps to 09:58 and 09:30 is requested, the seek lands 28 minutes before
                        // defaultPosition. Dragging past either end of the window is first clamped
                        // to min or max.
                        player.seekTo(player.defaultPosition - (max - requestedTs))
                    }
                }
            }
        }
    }

    override fun setup() {
        super.setup()

        if (canDisplayLiveSideViewUseCase.execute()) {
            playingControlView.setRightSideButtonIcon(sideViewDrawable, sideViewCd)
            playingControlView.setRightSideButtonClickListener {
                mSideViewHelper.toggleOrSwitchSideView(liveSideView, true)
            }

            liveSideViewAdapter = LiveSideViewAdapter(serviceIconsProvider, this).apply {
                liveSideView.setup(this)
            }
        }

        with(playingControlView) {
            // Start-over stays hidden until a programme emission shows that start-over is
            // supported. Back-to-live stays hidden until onTick decides.
            setButton0Visibility(false)
            setButton0Icon(startOverDrawable, startOverCd)
            setButton0ClickListener {
                mPlayer?.let { player ->
                    liveProgram?.let { liveProgram ->
                        TaggingPlanSet.reportPlayerLiveStartOverClick(
                            mService,
                            liveProgram.tvProgram,
                            getTrackInfo(player)
                        )

                        val now = timeRepository.currentTimeMillis()
                        val seekRange = player.seekRange
                        val min = getTime(seekRange, seekRange.mBegin, now)
                        val max = getTime(seekRange, player.defaultPosition, now)
                        // Start-over seeks to the programme start, clamped to the earliest
                        // seekable time. Example: a programme starting at 09:00 with a seek window
                        // that only reaches back to 09:20 seeks to 09:20.
                        val requestedTs = liveProgram.startTimestamp.coerceAtLeast(min)

                        player.seekTo(player.defaultPosition - (max - requestedTs))
                    }
                }
            }

            setButton3Visibility(false)
            setButton3Icon(backToLiveDrawable, backToLiveCd)
            setButton3ClickListener {
                mPlayer?.let { player ->
                    liveProgram?.let { liveProgram ->
                        TaggingPlanSet.reportPlayerLiveBackToLiveClick(
                            mService,
                            liveProgram.tvProgram,
                            getTrackInfo(player)
                        )
                        // The player's default position is used as the live edge here, in
                        // getTime's max and in onPlayButtonClicked.
                        player.seekTo(player.defaultPosition)
                    }
                }
            }
        }

        // This needs mService, which setLiveUnit sets, so setLiveUnit has to be called before
        // setup for any programme updates to arrive.
        if (mService != null && (disposable == null || disposable!!.isDisposed)) {
            disposable = CompositeDisposable()

            mPlayer?.let { mediaPlayer ->
                disposable!!.add(
                    getLivePlayerBroadcastUseCase.execute(
                        GetLivePlayerDataUseCase.Param(mService!!, liveProgram?.tvProgram, mediaPlayer)
                    )
                        .map {
                            // Each emitted programme is wrapped with the current service.
                            // mService!! assumes no reset happened between subscribe and emission.
                            LiveProgram(context, mService!!, it)
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { liveProgram ->
                                this.liveProgram = liveProgram
                                // The adapter setter dispatches the diff to the side view
                                liveSideViewAdapter?.currentLiveProgram = liveProgram

                                with(playingControlView) {
                                    setPlayPauseVisibility(
                                        config.getInt("playerLivePauseAllowed") == 1 && hasStartOverFunctionality
                                    )
                                    seekAllowed =
                                        hasStartOverFunctionality && config.getInt("playerLiveTimeShiftingAllowed") == 1
                                    setButton0Visibility(hasStartOverFunctionality)
                                    setLeftText(formatTime(liveProgram.startTimestamp))
                                    setRightText(formatTime(liveProgram.endTimestamp))
                                    setTitleText(getTitle(liveProgram))
                                    setSubtitleText(getSubtitle(liveProgram))

                                    mPlayer?.let {
                                        // Progress is first drawn at the live edge, because no
                                        // tick position is known yet when a new programme arrives.
                                        updateProgress(it.defaultPosition, liveProgram)
                                    }

                                    seekBarVisible = true
                                    updateTitlesVisibility()
                                }
                            },
                            Functions.ON_ERROR_MISSING,
                            Functions.EMPTY_ACTION,
                            Functions.emptyConsumer())
                )
            }

            if (canDisplayLiveSideViewUseCase.execute()) {
                disposable!!.add(
                    io.reactivex.Observable.fromCallable {
                        // Runs the blocking EPG lookup on the io scheduler and hands the result to
                        // the adapter on the main thread.
                        EpgProvider.getCurrentTvPrograms(true)
                    }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { tvPrograms ->
                                // The adapter setter dispatches the diff to the side view
                                liveSideViewAdapter?.tvPrograms = tvPrograms
                            },
                            Functions.ON_ERROR_MISSING,
                            Functions.EMPTY_ACTION,
                            Functions.emptyConsumer())
                )
            }
        }

        // The previous castability result is dropped on each setup, so a stale answer cannot
        // change the cast button.
        castabilityDisposable?.dispose()
        castabilityDisposable = null
        liveProgram?.tvProgram?.let {
            // This uses the programme known at setup time, which setLiveUnit provides. Later
            // programme emissions do not re-check castability. The cast button is shown only when
            // the use case reports no error type.
            castabilityDisposable = liveCastabilityUseCase.execute(it)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    playingControlView.castContainer.visibility =
                        if (it == LiveCastabilityErrorType.NONE) View.VISIBLE
                        else  View.GONE
                }, io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING)
        } ?: run {
            // With no programme, casting is not offered at all.
            playingControlView.castContainer.visibility = View.GONE
        }

    }

    override fun reset() {
        super.reset()

        // Both subscriptions are cancelled before state is cleared, so a late emission cannot
        // bring back liveProgram after reset.
        disposable?.dispose()
        disposable = null
        castabilityDisposable?.dispose()
        castabilityDisposable = null
        liveUnit = null
        liveProgram = null
        playingControlView.seekBarVisible = false
        playingControlView.reset()

        mSideViewHelper.removeAllSideViews()
        // Dropping the adapter and the recycler's layout manager leaves the side view blank until
        // the next setup attaches a new adapter.
        liveSideViewAdapter = null
        liveSideView.run {
            recyclerView.adapter = null
            recyclerView.layoutManager = null
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        val defaultWidth = context.resources.getDimensionPixelSize(R.dimen.width_player_tornadoSideView)
        mSideViewHelper.setRightSideSize(defaultWidth)
        mSideViewHelper.onConfigurationChanged(newConfig)
        updateViewsVisibility()
    }


    /**
     * Applies only to programmes without start-over. If playback resumes more than the nudge
     * threshold behind the live edge, it jumps straight to live, because such programmes cannot be
     * watched time-shifted.
     */
    override fun onPlayButtonClicked() {
        liveProgram?.let { liveProgram ->
            if (!liveProgram.hasStartOverFunctionality) {
                mPlayer?.let { player ->
                    if (!player.isAtLivePosition(NUDGE_THRESHOLD_MS)) {
                        player.seekTo(player.defaultPosition)
                    }
                }
            }
        }
    }

    /**
     * Called with the current buffered position, which is drawn as the primary progress.
     */
    override fun onTick(playerState: PlayerState, bufferedPosition: Long) {
        liveProgram?.let { liveProgram ->
            updateProgress(bufferedPosition, liveProgram)

            // Back-to-live state: behind the live edge it is shown and enabled; at the live edge
            // with start-over it is shown but disabled; at the live edge without start-over it is
            // hidden.
            if (!playerState.isAtLivePosition(NUDGE_THRESHOLD_MS)) {
                playingControlView.setButton3Visibility(true)
                playingControlView.setButton3Enabled(true)
            } else if (liveProgram.hasStartOverFunctionality) {
                playingControlView.setButton3Visibility(true)
                playingControlView.setButton3Enabled(false)
            } else {
                playingControlView.setButton3Visibility(false)
            }
        }
    }

    override fun onStateChanged(playerState: PlayerState, state: PlayerState.Status) {
        super.onStateChanged(playerState, state)
        when (state) {
            PlayerState.Status.PAUSED -> {
                // A paused live stream always shows the play button, even when pausing is not
                // allowed, so the user can always resume.
                playingControlView.setPlayPauseVisibility(true)
                playingControlView.playPauseButton.status = PlayPauseState.PLAY
            }
            PlayerState.Status.PLAYING -> {
                // While playing, the same config and start-over rule as in setup decides whether a
                // pause button is shown.
                playingControlView.setPlayPauseVisibility(config.getInt("playerLivePauseAllowed") == 1 && hasStartOverFunctionality)
                playingControlView.playPauseButton.status = PlayPauseState.PAUSE
            }
            PlayerState.Status.STOPPED -> playingControlView.setPlayPauseVisibility(false)
            else -> { /* no-op */
            }
        }
    }

    override fun onCastStateChanged(castState: Int) {
        when (castState) {
            CastState.CONNECTING -> {
                // Pause the local player while connecting to the cast device
                pause()

                // Guards against resetting the device text and animator child when CONNECTING is
                // reported again.
                if (getDisplayedChild() != DISPLAYED_CHILD_CONNECTING) {
                    connectingCastTextView.text = context.getString(
                        R.string.playerCast_connectingToDevice_message,
                        mCastController?.deviceName
                            ?: context.getString(R.string.playerCast_defaultDeviceName_text)
                    )
                    setDisplayedChild(DISPLAYED_CHILD_CONNECTING)
                }
            }

            CastState.CONNECTED -> {
                // Assumes a cast controller and a service both exist whenever CONNECTED is
                // reported. The local player is handed a CastMediaItem only after the cast request
                // succeeds.
                val castController = mCastController!!
                castController.playLiveImmediately(mService!!).observeOnce { value ->
                    if (value == null || !value.status.isSuccess) {
                        // A canceled request keeps the connection. A null result or any other
                        // failure disconnects.
                        if (value == null || !value.status.isCanceled) {
                            castController.disconnect()
                        }
                    } else {
                        mMediaPlayer.play(CastMediaItem())
                    }
                }
            }

            else -> {
                // Any other cast state only matters if the connecting screen is showing. The
                // playing child then comes back and local playback resumes.
                if (getDisplayedChild() == DISPLAYED_CHILD_CONNECTING) {
                    // Relayout the player view before showing it again
                    mPlayer?.view?.requestLayout()
                    setDisplayedChild(DISPLAYED_CHILD_PLAYING)
                    play()
                }
            }
        }
    }
    /**
     * The two side-view callbacks tag with liveUnit's service rather than mService. Both are
     * skipped when no programme is known.
     */
    override fun onShowSideView(servicesView: View) {
        updateInfoButtonVisibility()

        liveProgram?.let { liveProgram ->
            TaggingPlanSet.reportPlayerLiveSideViewOpen(
                liveUnit?.service,
                liveProgram.tvProgram,
                getTrackInfo(mPlayer)
            )
        }
    }

    override fun onHideSideView() {
        updateInfoButtonVisibility()

        liveProgram?.let { liveProgram ->
            TaggingPlanSet.reportPlayerLiveSideViewClose(
                liveUnit?.service,
                liveProgram.tvProgram,
                getTrackInfo(mPlayer)
            )
        }
    }

    override fun onAudioTrackSelected() {
        liveProgram?.let { liveProgram ->
            TaggingPlanSet.reportPlayerLiveAudioTrackChangedEvent(
                mService,
                liveProgram.tvProgram,
                getTrackInfo(mPlayer)
            )
        }
    }

    override fun onSubtitlesTrackSelected() {
        liveProgram?.let { liveProgram ->
            TaggingPlanSet.reportPlayerLiveSubtitlesTrackChangedEvent(
                mService,
                liveProgram.tvProgram,
                getTrackInfo(mPlayer)
            )
        }
    }

    override fun onUpButtonClicked(button: View) {
        if (button == playingControlView.upButton) {
            liveProgram?.let { liveProgram ->
                TaggingPlanSet.reportPlayerLiveBackClick(
                    mService,
                    liveProgram.tvProgram,
                    getTrackInfo(mPlayer)
                )
            }
        }

        // Both up buttons end the session by resetting the media player, whether or not tagging
        // happened.
        mMediaPlayer.reset()
    }

    override fun onTrackChooserViewOpened() {
        liveProgram?.let { liveProgram ->
            TaggingPlanSet.reportPlayerLiveTracksViewOpen(
                mService,
                liveProgram.tvProgram,
                getTrackInfo(mPlayer)
            )
        }
    }

    override fun onFullScreenButtonClicked() {
        super.onFullScreenButtonClicked()
        // Reads isFullScreen after the super call, so the tag records the mode the button just
        // switched to.
        liveProgram?.tvProgram?.let { tvProgram ->
            TaggingPlanSet.reportPlayerFullscreenLiveClick(
                tvProgram,
                mMediaPlayer.isFullScreen
            )
        }

    }

    override fun setLiveUnit(liveUnit: PlayableLiveUnit) {
        this.liveUnit = liveUnit
        // Builds an initial programme straight from the unit. It is used until setup's
        // subscription emits and by the castability check.
        liveProgram = LiveProgram(context, liveUnit.service, liveUnit.tvProgram)
        mService = liveUnit.service
    }

    override fun onSideViewItemClickListener(service: Service) {
        // The side view is closed before the chosen service is played as a new live item.
        mSideViewHelper.hideSideView(true)
        mMediaPlayer.play(createLiveMediaItem(service, Origin.LIVE))
    }

    override fun onSideVisibilityChanged(side: SideViewPresenter.Side, isVisible: Boolean) {
        updateViewsVisibility()
        playingControlView.apply {
            // The right-side toggle button is hidden while a side view is open, and the four
            // action buttons are set again from their isButtonNShown flags.
            setRightSideButtonVisibility(!isVisible)
            button0.isVisible = isButton0Shown
            button1.isVisible = isButton1Shown
            button2.isVisible = isButton2Shown
            button3.isVisible = isButton3Shown
        }
    }

    /**
     * Negative timestamps show as empty text instead of a formatted hour.
     */
    private fun formatTime(time: Long) = if (time >= 0) formatHour(time) else ""

    private fun updateProgress(currentTs: Long, liveProgram: LiveProgram) {
        mPlayer?.let { player ->
            val now = timeRepository.currentTimeMillis()
            val seekRange = player.seekRange
            val value = getTime(seekRange, currentTs, now)
            // Progress uses a 0–10000 scale. A 09:00–10:00 programme with the position mapped to
            // 09:15 gives 0.25 × 10000 = 2500. Times before the programme start are floored at 0;
            // times past the end are not capped here.
            val progress = max( (((value - liveProgram.startTimestamp) / (liveProgram.endTimestamp - liveProgram.startTimestamp).toFloat()) * 10000).roundToInt(), 0)
            // Secondary progress marks the live edge (the default position) on the same scale, so
            // the gap between the two bars shows how far behind live playback is.
            val secondaryProgress = max(((getTime(seekRange, player.defaultPosition, now) - liveProgram.startTimestamp) / (liveProgram.endTimestamp - liveProgram.startTimestamp).toFloat() * 10000).roundToInt(), 0)
            playingControlView.setProgress(progress, secondaryProgress, 10000)
        }
    }

    private fun setDisplayedChild(index: Int) {
        // Setting displayedChild only on change avoids restarting the ViewAnimator's transition
        // for the child already shown.
        if (getDisplayedChild() != index) {
            liveControlView.displayedChild = index
        }
    }

    private fun getDisplayedChild() = liveControlView.displayedChild

    /**
     * Turns a player position into wall-clock time by treating the end of the seek range as now.
     * With now = 10:00:00, mEnd = 600000 and position = 540000, the result is 09:59:00.
     */
    private fun getTime(seekRange: PlayerState.TimeRange, position: Long, now: Long) = now - (seekRange.mEnd - position)

    private fun getTitle(liveProgram: LiveProgram) =
        if (!liveProgram.isLiveServiceOnly && liveProgram.tvProgram.title.equals(liveProgram.tvProgram.program?.subtitle, true)) {
            Service.titleOf(liveProgram.service)
        } else {
            liveProgram.tvProgram.title
        }

    private fun getSubtitle(liveProgram: LiveProgram) =
        if (liveProgram.isLiveServiceOnly) {
            liveProgram.context.getString(R.string.player_live_text)
        } else {
            liveProgram.tvProgram.program?.subtitle
        }

    /**
     * False whenever no programme is known, which keeps pause, seeking and start-over disabled.
     */
    private val hasStartOverFunctionality get() = liveProgram?.hasStartOverFunctionality ?: false

    private companion object {
        /**
         * Tolerance, in milliseconds, passed to isAtLivePosition. It decides both the back-to-live
         * button state and when play jumps back to live.
         */
        private const val NUDGE_THRESHOLD_MS = 45000
        /**
         * Child indices inside the root ViewAnimator: 0 is the playing controls and 1 is the
         * cast-connecting screen.
         */
        private const val DISPLAYED_CHILD_PLAYING = 0
        private const val DISPLAYED_CHILD_CONNECTING = 1
    }
}
