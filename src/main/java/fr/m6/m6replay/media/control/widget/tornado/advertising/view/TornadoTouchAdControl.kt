/*
 * Shows the ad panel of the touch player and pauses the ad while the player is scrolled off
 * screen. `createView` inflates the view, `init` wires its buttons and icons, and `setup` fills
 * the ad texts and then asks the presenter for a location update. That update reaches
 * `onLocationOnScreenChanged`, which sets the `obscured` flag and pauses or resumes playback.
 * `onStateChanged`, `play` and `reset` read or clear the same two flags. `createView` must run
 * before any method that touches the view.
 */
package fr.m6.m6replay.media.control.widget.tornado.advertising.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View

import fr.m6.m6replay.R.attr
import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.media.MediaPlayer
import fr.m6.m6replay.media.MediaPlayerController
import fr.m6.m6replay.media.control.AdControl
import fr.m6.m6replay.media.item.LiveLayoutMediaItem
import fr.m6.m6replay.media.item.LiveMediaItem
import fr.m6.m6replay.media.item.ReplayLayoutMediaItem
import fr.m6.m6replay.media.item.ReplayMediaItem
import fr.m6.m6replay.media.player.PlayerState
import fr.m6.m6replay.media.resolveAttribute
import fr.m6.m6replay.widget.SimpleVideoControl
import fr.m6.tornado.player.control.AdPlayingControlView
import player.ui.PlayPauseState
import fr.evradex.app.R
import kotlin.math.abs
import kotlin.math.min

/**
 * An [fr.m6.m6replay.media.control.AdControl] for the touch player ad panel.
 */
class TornadoTouchAdControl(private val config: Config) : SimpleVideoControl(), AdControl {

    /**
     * True while the top of the view sits higher than the configured fraction of its height above
     * the screen edge.
     */
    private var obscured: Boolean = false
    /**
     * Set only when this class pauses playback itself, so that coming back on screen resumes those
     * pauses and no others.
     */
    private var pausedBecauseObscured: Boolean = false
    /**
     * Assigned in `createView`; using it earlier throws an uninitialized-property exception.
     */
    private lateinit var adPlayingControlView: AdPlayingControlView

    @SuppressLint("InflateParams")
    override fun createView(context: Context): View? {
        adPlayingControlView = LayoutInflater.from(context).inflate(R.layout.layout_control_player_ad, null) as AdPlayingControlView
        return adPlayingControlView
    }

    @SuppressLint("ResourceType")
    override fun init(mediaPlayer: MediaPlayer, mediaPlayerController: MediaPlayerController) {
        super.init(mediaPlayer, mediaPlayerController)

        mContentView = adPlayingControlView

        addUpButton(adPlayingControlView.upButton)
        addPlayPauseButton(adPlayingControlView.playPauseButton)
        addPlayPauseButton(adPlayingControlView.playPauseCenterButton)
        addFullScreenButton(adPlayingControlView.fullScreenButton)

        // One `TypedValue` serves both lookups; each `resourceId` is copied out inside its `let`
        // before the next lookup.
        val typedValue = TypedValue()
        context.theme.resolveAttribute(attr.ic_fullscreenoff, typedValue)?.let {
            mEmbeddedIconResId = it.resourceId
        }
        context.theme.resolveAttribute(attr.ic_fullscreenon, typedValue)?.let {
            mFullScreenIconResId = it.resourceId
        }
    }

    override fun onLocationOnScreenChanged(x: Int, y: Int, width: Int, height: Int) {
        mPlayer?.let { player ->
            val playerY = -min(abs(config.getFloat("pauseAdVisibilityLevel")), 1f) * height
            obscured = y < playerY.toInt()

            // If the player was paused by the user, we don't toggle it
            if (!isPaused || !mPausedByUser) {
                if (obscured) {
                    // When the player has been obscured
                    pausedBecauseObscured = true
                    // This runs on every location update while the view stays obscured, so the
                    // flag stays set until the view is seen again.
                    player.pause()
                } else if (pausedBecauseObscured) {
                    // When the player is no longer obscured and has been automatically paused before
                    pausedBecauseObscured = false
                    player.play()
                }
            }
        }
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        if (isControlVisible) {
        }

        return super.onSingleTapConfirmed(e)
    }

    override fun onStateChanged(playerState: PlayerState, status: PlayerState.Status) {
        super.onStateChanged(playerState, status)

        when (status) {
            PlayerState.Status.PLAYING -> {
                adPlayingControlView.playPauseButton.status = PlayPauseState.PAUSE
                adPlayingControlView.playPauseCenterButton.visibility = View.GONE

                // If playback starts while the view is still obscured, it is paused again at once.
                if (obscured) {
                    // Pause playback if the view has been obscured
                    mPlayer?.pause()
                }
            }
            PlayerState.Status.PAUSED -> {
                adPlayingControlView.playPauseButton.status = PlayPauseState.PLAY
                adPlayingControlView.playPauseCenterButton.visibility = View.VISIBLE
            }
            else -> {
                // Nothing to do
            }
        }
    }

    override fun onTick(playerState: PlayerState, currentTime: Long) {
        // Ticks are ignored
    }

    override fun isHandlingTaps(): Boolean {
        return false
    }

    override fun play() {
        if (!obscured) {
            super.play()
        } else {
            // When obscured, a play request does not start playback; it clears the user-pause mark
            // and asks the presenter to reset its transforms. Nothing happens if there is no
            // presenter.
            mMediaPlayer.presenter?.let { presenter ->
                mPausedByUser = false
                presenter.requestResetTransforms()
            }
        }
    }

    override fun reset() {
        super.reset()
        // With both flags cleared, the next ad is treated as visible until a new location update
        // arrives.
        obscured = false
        pausedBecauseObscured = false
        adPlayingControlView.setTitleText(null)
        adPlayingControlView.setInfoTitleText(null)
        adPlayingControlView.setInfoSubtitleText(null)
        adPlayingControlView.playPauseButton.status = null
    }

    override fun canHideControl(): Boolean {
        return false
    }

    override fun setup() {
        super.setup()

        val mediaItem = mediaItem
        // Each nullable link in these chains gives a null title, and so the "unknown" wording
        // below.
        val programTitle = when (mediaItem) {
            is ReplayLayoutMediaItem -> mediaItem.replayContent?.mediaUnit?.media?.programTitle
            is ReplayMediaItem -> mediaItem.mediaUnit.media.programTitle
            is LiveMediaItem -> mediaItem.liveUnit.tvProgram?.title
            is LiveLayoutMediaItem -> mediaItem.liveContent?.liveUnit?.tvProgram?.title
            else -> null
        }

        // Index 0 in the queue picks the start wording, and any later index picks the resume
        // wording. For example, the second ad with a known title uses
        // `player_adSubtitleResume_text` filled with that title.
        val text = if (mQueueItem.queue.getCurrentIndex() == 0) {
            // First ad
            if (programTitle != null) {
                context.getString(R.string.player_adSubtitleStart_text, programTitle)
            } else {
                context.getString(R.string.player_adSubtitleStartUnknown_text)
            }
        } else {
            if (programTitle != null) {
                context.getString(R.string.player_adSubtitleResume_text, programTitle)
            } else {
                context.getString(R.string.player_adSubtitleResumeUnknown_text)
            }
        }

        adPlayingControlView.setInfoSubtitleText(text)
        adPlayingControlView.setInfoTitleText(context.getString(R.string.player_adTitle_text))
        adPlayingControlView.setTitleText(context.getString(R.string.player_adTouch_message))

        // Request a location update so the obscured state is recomputed
        mMediaPlayer.presenter?.notifyLocationOnScreenChanged()
    }
}
