/*
 * Drives the player controls shown while media plays on a cast device. createView inflates the
 * layout, init themes the seek bar, icons and cast button, and setup binds the Cast
 * UIMediaController's UI controllers to the PlayingControlView. setup also registers for cast
 * state and remote progress, and records the remote content id, stream type and service. When
 * auto-play on connection loss is on and the cast state becomes NOT_CONNECTED, those values and
 * the last reported position restart playback locally. Calls must go createView, init, setup;
 * reset undoes setup's registrations and clears the recorded state.
 */
package fr.m6.m6replay.media.control.widget.tornado.cast.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController

import fr.m6.m6replay.component.navigation.NavigationContextConsumer
import app.util.AppUtils
import fr.m6.m6replay.feature.cast.CastController
import fr.m6.m6replay.feature.cast.uicontroller.getProgress
import fr.m6.m6replay.feature.cast.uicontroller.tornado.SeekBarUIController
import fr.m6.m6replay.feature.cast.uicontroller.tornado.SubtitleUIController
import fr.m6.m6replay.feature.cast.uicontroller.tornado.TimeUIController
import fr.m6.m6replay.feature.cast.uicontroller.tornado.TitleUIController
import fr.m6.m6replay.feature.cast.uicontroller.tornado.TracksLabelFactory
import fr.m6.m6replay.feature.cast.uicontroller.tornado.TracksUIController
import fr.m6.m6replay.feature.cast.widget.RestrictedCastButton
import fr.m6.m6replay.feature.track.preferred.PreferredTracksManager
import fr.m6.m6replay.manager.AppManager
import fr.m6.m6replay.media.MediaPlayer
import fr.m6.m6replay.media.MediaPlayerController
import fr.m6.m6replay.media.createLiveMediaItem
import fr.m6.m6replay.media.createReplayMediaItem
import fr.m6.m6replay.media.subtitleRole
import fr.m6.m6replay.media.resolveColorAttribute
import fr.m6.m6replay.media.resolveDrawableAttribute
import fr.m6.m6replay.media.setProgress
import fr.m6.m6replay.media.tornadoColorSecondary
import fr.m6.m6replay.media.control.widget.CastControl
import fr.m6.m6replay.media.control.widget.ToggleViewHelper
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.util.getFormattedText
import fr.m6.m6replay.widget.AbstractTouchControl
import fr.m6.tornado.player.control.PlayingControlView
import fr.m6.tornado.player.control.PlayingControlViewDelegate
import fr.m6.tornado.widget.interceptor.OnDispatchTouchEventListener
import fr.evradex.app.R

import kotlin.math.max
import kotlin.math.min
import kotlin.properties.Delegates

/**
 * Touch controls displayed while the media is played on a cast device.
 */
class TornadoTouchCastControl(
    private val appManager: AppManager,
    private val castController: CastController,
    private val tracksLabelFactory: TracksLabelFactory,
    private val tracksManager: PreferredTracksManager,
    private val navigationContextConsumer: NavigationContextConsumer,
) :
    AbstractTouchControl(), CastControl, CastStateListener,
    RemoteMediaClient.ProgressListener, TracksUIController.TracksListener {

    /**
     * Created in setup and disposed and set to null in reset, so it only exists between those two
     * calls.
     */
    private var uiMediaController: UIMediaController? = null
    /**
     * Recorded from the remote MediaInfo in setup and used by onCastStateChanged to rebuild a
     * local Media; reset clears it to null.
     */
    private var contentId: String? = null
    private var service: Service? = null
    /**
     * Selects the branch onCastStateChanged takes. It stays STREAM_TYPE_NONE until setup reads a
     * MediaInfo, and while it is NONE no local playback starts.
     */
    private var streamType = MediaInfo.STREAM_TYPE_NONE
    /**
     * Updated by onProgressUpdated about once a second. It is the start position of the local
     * replay after the connection drops.
     */
    private var lastPosition: Long = 0
    /**
     * Both are set only in createView; any method that touches them before createView throws
     * because they are lateinit.
     */
    private lateinit var castControlView: ViewGroup
    private lateinit var playingControlView: PlayingControlView
    /**
     * Resolved in init. setup binds the play/pause toggle only when both play and pause drawables
     * are non-null.
     */
    private var castDrawable: Drawable? = null
    private var playDrawable: Drawable? = null
    private var pauseDrawable: Drawable? = null

    /**
     * Looked up again on every access from the controller's context rather than cached in a field.
     */
    private val castContext: CastContext
        get() = CastContext.getSharedInstance(mMediaPlayerController.context)

    /**
     * Shows, hides and schedules hiding of the track chooser view, used by the touch listener and
     * the track callbacks.
     */
    private val toggleViewHelper = ToggleViewHelper()

    override fun canShowControl(): Boolean {
        return true
    }

    override fun canHideControl(): Boolean {
        return false
    }

    /**
     * The layout is inflated without a parent, which is what the lint suppression covers, and the
     * view is returned for the superclass to attach.
     */
    @SuppressLint("InflateParams")
    override fun createView(context: Context): View {
        castControlView =
            LayoutInflater.from(context).inflate(R.layout.layout_control_player_cast, null) as ViewGroup
        playingControlView = castControlView.findViewById(R.id.playingView_castControl)
        return castControlView
    }

    override fun init(mediaPlayer: MediaPlayer, mediaPlayerController: MediaPlayerController) {
        super.init(mediaPlayer, mediaPlayerController)
        // Points the superclass content view at the playing view's content, so the base touch
        // handling works on that area.
        mContentView = playingControlView.contentView
        playingControlView.seekAllowed = true
        addUpButton(playingControlView.upButton)

        val themeWrapper = context
        val theme = themeWrapper.theme
        // One TypedValue is reused for every attribute lookup below, so each lookup overwrites the
        // previous result.
        val resolvedValue = TypedValue()
        val colorSecondary = theme.tornadoColorSecondary(resolvedValue)
        val color60 = theme.resolveColorAttribute(R.attr.tornadoColorPrimary60, resolvedValue)
        playingControlView.setSeekBarLayout(
            colorSecondary,
            Color.TRANSPARENT,
            color60
        )
        playingControlView.setProgressBubbleColor(colorSecondary)

        // The play icon is wrapped and mutated before tinting so the tint applies to this instance
        // only, not to other users of the same resource drawable; pause and cast icons are used
        // untinted.
        playDrawable = context.resolveDrawableAttribute(R.attr.ic_play, resolvedValue)?.let {
            DrawableCompat.wrap(it).mutate().apply {
                setTint(theme.tornadoColorSecondary(resolvedValue))
            }
        }
        pauseDrawable = context.resolveDrawableAttribute(R.attr.ic_pause, resolvedValue)
        castDrawable = context.resolveDrawableAttribute(R.attr.ic_chromecaston, resolvedValue)

        // The cast button is created in code, given a borderless selectable background, and handed
        // to the view to place in its cast container.
        val castButton = RestrictedCastButton(context)
        castButton.setBackground(
            castButton.context.resolveDrawableAttribute(
                R.attr.selectableItemBackgroundBorderless,
                resolvedValue
            )
        )
        playingControlView.setCastButton(castButton)
    }

    /**
     * The JVM setter is renamed because the default name would clash with the overriding
     * setAutoPlayOnCastConnectionLost below. The observer runs on every assignment, so setting
     * true, even when it is already true, re-checks the current cast state at once and handles a
     * connection that is already lost; setting false does nothing else.
     */
    @set:JvmName("updateAutoPlayOnCastConnectionLost")
    private var autoPlayOnCastConnectionLost by Delegates.observable(false) { _, _, newValue ->
        if (newValue) {
            onCastStateChanged(castContext.castState)
        }
    }

    override fun setAutoPlayOnCastConnectionLost(autoPlay: Boolean) {
        autoPlayOnCastConnectionLost = autoPlay
    }

    /**
     * Acts only when auto-play is on and the state is NOT_CONNECTED. A buffered stream with a
     * content id resumes as a replay from lastPosition, for example 42000 after a last update of
     * 42000; a live stream plays the recorded service; a missing id or service stops the player.
     * Any other stream type plays nothing, but the progress listener is still removed.
     */
    override fun onCastStateChanged(state: Int) {
        if (autoPlayOnCastConnectionLost && state == CastState.NOT_CONNECTED) {
            when (streamType) {
                MediaInfo.STREAM_TYPE_BUFFERED -> {
                    val media = contentId
                        ?.takeIf { streamType == MediaInfo.STREAM_TYPE_BUFFERED }
                        ?.let { contentId ->
                            Media().apply {
                                mediaKey = contentId
                                mainService = this@TornadoTouchCastControl.service
                            }
                        }
                    if (media != null) {
                        // Resume the replay locally from the last known position
                        mMediaPlayer.play(
                            createReplayMediaItem(
                                media,
                                true,
                                lastPosition,
                                null,
                                navigationContextConsumer.currentContext.section
                            )
                        )
                    } else {
                        // No content specified, then finish the player
                        finish()
                    }
                }
                MediaInfo.STREAM_TYPE_LIVE -> {
                    val service = service
                    if (service != null) {
                        // Play live
                        mMediaPlayer.play(createLiveMediaItem(service))
                    } else {
                        // No service specified, then finish the player
                        finish()
                    }
                }
            }

            // Unregister as progress listener
            castController.castSession?.remoteMediaClient?.removeProgressListener(this)
        }
    }

    /**
     * Order matters: the cast state is evaluated and its listener registered first, then the media
     * controller is built and bound, then the state is read from the remote client.
     */
    override fun setup() {
        super.setup()

        // The activity is force-unwrapped further down, so setup throws when the controller has no
        // activity.
        val activity = mMediaPlayerController.activity

        // Register as cast state change listener
        castContext.let { castContext ->
            // First update the state, in order to initialize correctly the controls
            onCastStateChanged(castContext.castState)

            // The initial onCastStateChanged call above runs before streamType is read from the
            // remote MediaInfo, so at that point it sees the previous value, which is
            // STREAM_TYPE_NONE after reset.
            castContext.addCastStateListener(this)
        }

        // Create the media controller
        uiMediaController = UIMediaController(activity!!)

        // Delegate that also updates the titles visibility when the texts change
        val titlesUIController = object : PlayingControlViewDelegate by playingControlView {
            // All other delegate calls go straight to playingControlView; these two overrides also
            // recompute title visibility after the text changes.
            override fun setTitleText(text: String?) {
                playingControlView.setTitleText(text)
                playingControlView.titleText.updateTitlesVisibility(appManager.isTablet, isFullScreen)
            }

            override fun setSubtitleText(text: String?) {
                playingControlView.setSubtitleText(text)
                playingControlView.subtitleText.updateTitlesVisibility(appManager.isTablet, isFullScreen)
            }

            // While skipActive is set the seek bar keeps the user's drag position instead of
            // jumping back to the remote progress.
            override fun setProgress(progress: Int, secondaryProgress: Int, duration: Int) {
                playingControlView.apply {
                    // Do not update the progress while the user is seeking
                    if (!skipActive) {
                        seekBar.setProgress(progress, duration)
                        seekBar.secondaryProgress = secondaryProgress
                    }
                }
            }
        }

        // Bind UI to the media controller
        uiMediaController?.apply {
            // Bind title UI controller
            bindViewToUIController(playingControlView, TitleUIController(titlesUIController))

            // Bind subtitle name UI controller
            bindViewToUIController(playingControlView, SubtitleUIController(titlesUIController))

            // Bind time UI controller
            bindViewToUIController(playingControlView, TimeUIController(playingControlView))

            // Bind seek bar UI controller
            bindViewToUIController(playingControlView, SeekBarUIController(playingControlView))

            // Bind tracks UI controller
            bindViewToUIController(playingControlView, TracksUIController(playingControlView, tracksLabelFactory, this@TornadoTouchCastControl))

            // Bind play/pause button UI controller
            val playDrawable = playDrawable
            // Local copies let the null check below smart-cast the mutable properties.
            val pauseDrawable = pauseDrawable

            if (playDrawable != null && pauseDrawable != null) {
                // Uses the Cast SDK arguments: play, pause and stop drawables, a loading indicator
                // and whether to hide the button while loading. Without both drawables the button
                // stays unbound.
                bindImageViewToPlayPauseToggle(
                    playingControlView.playPauseButton,
                    playDrawable,
                    pauseDrawable,
                    // A live stream's stop state shows the pause icon too.
                    pauseDrawable,
                    playingControlView.progressBar,
                    true
                )
            }

            // Load data if there is already something playing
            remoteMediaClient?.let { remoteMediaClient ->
                // Register the progress listener
                remoteMediaClient.addProgressListener(this@TornadoTouchCastControl, 1000)

                // A null mediaStatus matches neither state check and falls to the else branch.
                // Idle states caused by finishing or interruption leave the player running; only
                // none, canceled or error idle reasons stop it.
                when {
                    // Idle
                    remoteMediaClient.mediaStatus?.playerState == MediaStatus.PLAYER_STATE_IDLE -> {
                        if (remoteMediaClient.mediaStatus?.idleReason == MediaStatus.IDLE_REASON_NONE ||
                            remoteMediaClient.mediaStatus?.idleReason == MediaStatus.IDLE_REASON_CANCELED ||
                            remoteMediaClient.mediaStatus?.idleReason == MediaStatus.IDLE_REASON_ERROR
                        ) {
                            // Finish the player
                            finish()
                        }
                    }
                    // Unknown state
                    remoteMediaClient.mediaStatus?.playerState == MediaStatus.PLAYER_STATE_UNKNOWN -> {
                        finish()
                    }
                    else -> {
                        // The casting message is shown only when the controller knows a device
                        // name; otherwise the info area is left unchanged.
                        castController.deviceName?.let { deviceName ->
                            // Casting to @deviceName
                            playingControlView.setInfo(
                                context.resources.getFormattedText(R.string.playerCast_castingToDevice_message, deviceName).toString(),
                                castDrawable
                            )
                        }
                    }
                }

                // These values are kept for onCastStateChanged to resume locally if the connection
                // is later lost.
                remoteMediaClient.mediaInfo?.let { mediaInfo ->
                    contentId = mediaInfo.contentId
                    streamType = mediaInfo.streamType
                    service = AppUtils.getMediaService(mediaInfo)
                }

                // Live streams and ads get no seek buttons; passing null icons hides them.
                if (remoteMediaClient.isLiveStream || remoteMediaClient.isPlayingAd) {
                    playingControlView.setButton0Icon(null, null)
                    playingControlView.setButton3Icon(null, null)
                } else {
                    playingControlView.setButton0Icon(
                        context.resolveDrawableAttribute(R.attr.ic_seekback),
                        context.getString(R.string.player_seekBackward_cd)
                    )
                    playingControlView.setButton0ClickListener {
                        // getProgress may return null, in which case the click does nothing.
                        remoteMediaClient.getProgress()?.let { progress ->
                            // Seek 15 seconds backward, not before the start
                            val position = max(progress.progressMs - 15_000, progress.startMs)
                            // For a progress of 10_000 and a start of 0, max(-5_000, 0) gives 0,
                            // so the seek never goes before the start.
                            remoteMediaClient.seek(MediaSeekOptions.Builder().setPosition(position).build())
                        }
                    }

                    playingControlView.setButton3Icon(
                        context.resolveDrawableAttribute(R.attr.ic_seekforward),
                        context.getString(R.string.player_seekForward_cd)
                    )
                    playingControlView.setButton3ClickListener {
                        remoteMediaClient.getProgress()?.let { progress ->
                            // Seek 15 seconds forward, not after the end
                            val position = min(progress.progressMs + 15_000, progress.durationMs)
                            // For a progress of 3_590_000 and a duration of 3_600_000,
                            // min(3_605_000, 3_600_000) gives 3_600_000, so the seek never goes
                            // past the end.
                            remoteMediaClient.seek(MediaSeekOptions.Builder().setPosition(position).build())
                        }
                    }
                }
            }
        }

        // A press cancels both the control auto-hide and the chooser auto-hide; a release or
        // cancel counts as user activity and hides the chooser 5000 ms later. The listener returns
        // false for every event.
        playingControlView.trackChooserView.setOnDispatchTouchEventListener(object : OnDispatchTouchEventListener {
            override fun onDispatchTouchEvent(event: MotionEvent): Boolean {
                // Track chooser is being used, do not automatically hide control
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        cancelScheduleHideControl()
                        // Keep the tracks chooser visible while it is touched
                        toggleViewHelper.cancelScheduleHideView(playingControlView.trackChooserView)
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        reportUserAction()
                        // Automatically hide tracks chooser after 5 seconds
                        toggleViewHelper.scheduleHideView(playingControlView.trackChooserView, 5000)
                    }
                }

                return false
            }
        })

        // Show the cast button container
        playingControlView.castContainer.visibility = View.VISIBLE
    }

    /**
     * Reads isFullScreen after the superclass call so both titles use the new mode.
     */
    override fun onFullScreenModeChanged(fullScreen: Boolean) {
        super.onFullScreenModeChanged(fullScreen)

        playingControlView.titleText.updateTitlesVisibility(appManager.isTablet, isFullScreen)
        playingControlView.subtitleText.updateTitlesVisibility(appManager.isTablet, isFullScreen)
    }

    /**
     * Removes the progress listener through the session manager's current session and the cast
     * state listener, cancels the controller's pending actions, and disposes the media controller.
     * Restoring the fields to their defaults means a later NOT_CONNECTED event does not resume the
     * old content, because streamType is NONE again.
     */
    override fun reset() {
        cancelScheduleHideControl()

        // Unregister as cast state change & the progress listener
        castContext.let {
            it.sessionManager.currentCastSession?.let {
                it.remoteMediaClient?.removeProgressListener(this)
            }
            it.removeCastStateListener(this)
        }

        // Cancel pending actions on the cast controller
        castController.cancelPendingActions()

        uiMediaController?.let {
            it.dispose()
            uiMediaController = null
        }

        playingControlView.reset()
        contentId = null
        streamType = MediaInfo.STREAM_TYPE_NONE
        service = null
        lastPosition = 0
    }

    /**
     * The stop is posted to the controller's handler, so it runs after the current callback or
     * setup returns rather than in the middle of it.
     */
    private fun finish() {
        mMediaPlayerController.handler.post {
            mMediaPlayer.stop()
        }
    }

    /**
     * Only the position is kept; the duration is ignored.
     */
    override fun onProgressUpdated(progress: Long, duration: Long) {
        lastPosition = progress
    }

    override fun onTracksButtonClick() {
        toggleViewHelper.toggleViewVisibility(playingControlView.trackChooserView)
    }

    /**
     * The chooser hides 5000 ms after any selection. A text selection is saved even when the track
     * is null, with a null language. An audio selection is saved only for a non-null track, and
     * other track types are not saved.
     */
    override fun onTrackSelected(type: Int, track: MediaTrack?) {
        // Track selection finished, automatically hide tracks chooser after 5 seconds
        toggleViewHelper.scheduleHideView(playingControlView.trackChooserView, 5000)

        when (type) {
            MediaTrack.TYPE_TEXT -> {
                tracksManager.savePreferredSubtitlesTrackLanguage(track?.language, track.subtitleRole)
            }
            MediaTrack.TYPE_AUDIO -> {
                track?.let {
                    tracksManager.savePreferredAudioTrackLanguage(it.language)
                }
            }
        }
    }

    /**
     * For example, on a phone outside full screen a title is GONE even with text, and on a tablet
     * an empty title is GONE too.
     */
    private fun TextView.updateTitlesVisibility(isTablet: Boolean, isFullScreenShown: Boolean) {
        // Titles are only shown on a tablet or in full screen mode, and when they are not empty
        visibility = if ((isTablet || isFullScreenShown) && !text.isNullOrEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
