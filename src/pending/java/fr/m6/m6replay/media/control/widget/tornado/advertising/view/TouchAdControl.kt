/*
 * Runs the control overlay shown while an ad plays. It inflates an AdPlayingControlView, registers
 * that view's buttons with the base presenter when a player is bound, and keeps the play/pause
 * buttons in step with player status. Each time the controls hide, it rewrites the subtitle from
 * the current media item and the queue size. createView must run before bindPlayer or any status
 * or hide callback, because they all use the lateinit view. release clears the texts and the
 * listener and sets isReady back to true.
 */
package fr.m6.m6replay.media.control.widget.tornado.advertising.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import app.config.ConfigStore
import fr.m6.m6replay.media.MediaPlayer
import fr.m6.m6replay.media.item.LiveMediaItem
import fr.m6.m6replay.media.item.ReplayMediaItem
import fr.m6.m6replay.media.player.PlayerState
import fr.m6.tornado.player.control.AdPlayingControlView
import fr.evradex.app.R
import app.resources.IconIds
import navigation.NavigationTarget
import playerbinding.PlayerBindingHost
import app.player.view2.PlayerEventsSource
import app.player.view.BaseTrackChooserPresenter
import player.ui.PlayPauseState
import app.util4.ThemeUtils

class TouchAdControl(private val config: ConfigStore) : BaseTrackChooserPresenter(), PlayerBindingHost, PlayerEventsSource {
    /**
     * Assigned only in createView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adPlayingControlView: AdPlayingControlView
    private var listener: PlayerBindingHost.StateListener? = null
    /**
     * While false, hideControls makes the track buttons invisible and onTrackChooserHidden seeks
     * the player.
     */
    var isReady = true

    override fun onStatusChanged(
        playerState: PlayerState,
        status: PlayerState.Status
    ) {
        super.onStatusChanged(playerState, status)
        // ACTIVE shows the PAUSE action and hides the center button, and PAUSED shows PLAY and
        // reveals it. Any other status leaves both buttons as they are.
        when (status) {
            PlayerState.Status.ACTIVE -> {
                adPlayingControlView.playPauseButton.status = PlayPauseState.PAUSE
                adPlayingControlView.playPauseCenterButton.visibility = View.GONE
            }
            PlayerState.Status.PAUSED -> {
                adPlayingControlView.playPauseButton.status = PlayPauseState.PLAY
                adPlayingControlView.playPauseCenterButton.visibility = View.VISIBLE
            }
            else -> {
                // Ignored
            }
        }
    }

    @SuppressLint("InflateParams")
    override fun createView(context: Context): View = LayoutInflater.from(context)
        .inflate(R.layout.layout_control_player_ad, null)
        .let { view ->
            (view as AdPlayingControlView).also { adPlayingControlView = it }
        }

    override fun hideControls() {
        super.hideControls()

        // Program title for replay items, channel code of the current program for live items,
        // otherwise null.
        val subtitle = when (val currentMediaItem = mediaItem) {
            is ReplayMediaItem -> {
                currentMediaItem.mediaUnit.media.program?.title
            }
            is LiveMediaItem -> {
                (currentMediaItem.liveUnit.currentProgram)?.channelCode
            }
            else -> {
                null
            }
        }

        (queueController?.let { queueController ->
            if (queueController.queue.size == 0) {
                if (subtitle != null) {
                    context.getString(R.string.player_adSubtitleStart_text, subtitle)
                } else {
                    context.getString(R.string.player_adSubtitleStartUnknown_text)
                }
            } else {
                if (subtitle != null) {
                    context.getString(R.string.player_adSubtitleResume_text, subtitle)
                } else {
                    context.getString(R.string.player_adSubtitleResumeUnknown_text)
                }
            }
        })?.let {
            adPlayingControlView.setInfoSubtitleText(it)
        }

        adPlayingControlView.setInfoTitleText(context.getString(R.string.player_adTitle_text))
        adPlayingControlView.setTitleText(context.getString(R.string.player_adTouch_message))

        if (!isReady) {
            setTrackButtonsVisibility(View.INVISIBLE)
        }
    }

    override fun onSingleTap(event: MotionEvent): Boolean {
        // The listener hears about the tap only while the controls are visible.
        if (isControlVisible) {
            listener?.onStateChanged()
        }
        return super.onSingleTap(event)
    }

    override fun release() {
        super.release()

        listener = null

        adPlayingControlView.let {
            it.setTitleText(null)
            it.setInfoTitleText(null)
            it.setInfoSubtitleText(null)
            it.playPauseButton.status = null
        }

        // Undoes the INVISIBLE state that hideControls may have set.
        setTrackButtonsVisibility(View.VISIBLE)

        isReady = true
    }

    @SuppressLint("ResourceType")
    override fun bindPlayer(
        mediaPlayer: MediaPlayer,
        mediaPlayerController: NavigationTarget
    ) {
        super.bindPlayer(mediaPlayer, mediaPlayerController)

        contentView = adPlayingControlView
        addButton(adPlayingControlView.upButton)
        addTrackButton(adPlayingControlView.playPauseButton)
        addTrackButton(adPlayingControlView.playPauseCenterButton)
        addImageView(adPlayingControlView.fullScreenButton)

        // One TypedValue serves both lookups, so each resourceId is read before the next resolve
        // overwrites it. The fullscreen-off icon becomes the active image and the fullscreen-on
        // icon the inactive one.
        TypedValue().run {
            ThemeUtils.resolveTypedValue(context.theme, IconIds.ic_fullscreenoff, this)?.run {
                activeImageRes = resourceId
            }

            ThemeUtils.resolveTypedValue(context.theme, IconIds.ic_fullscreenon, this)?.run {
                inactiveImageRes = resourceId
            }
        }
    }

    override fun onTrackChooserHidden() {
        if (!isReady) {
            // Seeks to the buffered duration.
            player?.let { it.seekTo(it.bufferedDuration) }
        }
    }

    override fun isTouchDisabled() = false

    override fun setOnStateChangedListener(listener: PlayerBindingHost.StateListener?) {
        this.listener = listener
    }

    /**
     * Gestures stay enabled only while a listener is set, so release turns them off.
     */
    override fun isGestureEnabled() = listener != null

    /**
     * Showing and resuming the player both start the hide timer. The other player callbacks do
     * nothing.
     */
    override fun onPlayerShown() {
        scheduleHide()
    }

    override fun onPlayerHidden() {
    }

    override fun onPlayerResumed() {
        scheduleHide()
    }

    override fun onPlayerPaused() {
    }

    override fun onPlayerReleased() {
    }
}
