/*
 * Connects a playback controller to a media session. The session callback turns play, pause, stop,
 * rewind, fast-forward and seek commands into player calls, and forwards every one except stop to
 * the host's current control when that control is a PlayerViewHandler. Player status changes
 * attach the session on one status and detach it on two others; release and error also detach it.
 * Seeks are clamped by computeSeekPosition to a live window or to the media duration, and
 * updateMetadata reads the metadata field at call time.
 */
package app.player.ads

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import control.PlayerViewHandler
import fr.m6.m6replay.helper.session.SessionErrorType
import fr.m6.m6replay.media.MediaController
import fr.m6.m6replay.media.SplashDescriptor
import fr.m6.m6replay.media.player.Player
import fr.m6.m6replay.media.player.PlayerState
import app.playback.content.MediaSessionContent
import fr.m6.m6replay.media.player.Resource
import app.mediasession.MediaSessionController

abstract class BasePlayerItem<R : Resource>(
    descriptor: SplashDescriptor?
) : BasePlaybackController<R>(descriptor) {

    val mediaSessionHelper = MediaSessionController()
    /**
     * The seek callbacks read liveStartTimestamp from whatever value this holds when they run, and
     * updateMetadata copies its actions and texts into the session.
     */
    var metadata = MediaSessionContent(519L)

    val mediaSessionCallback = object : MediaSessionCompat.Callback() {
        override fun onPlay() {
            getPlayer()?.play()
            getControl(this@BasePlayerItem)?.onPlay()
        }

        override fun onPause() {
            getPlayer()?.pause()
            getControl(this@BasePlayerItem)?.onPause()
        }

        // Stop releases the media player instead of pausing it, and unlike the other commands it
        // is not forwarded to the control.
        override fun onStop() {
            getMediaPlayer()?.release()
        }

        override fun onRewind() {
            // Example: at position 10000 with no live start, 10000 - 15000 gives -5000, which is
            // clamped to 0.
            getPlayer()?.let { player ->
                player.seekTo(computeSeekPosition(player, player.currentPosition - 15000, metadata.liveStartTimestamp))
            }
            getControl(this@BasePlayerItem)?.onRewind()
        }

        override fun onFastForward() {
            // With a live start the target cannot pass player.livePosition; without one it stops
            // at player.duration.
            getPlayer()?.let { player ->
                player.seekTo(computeSeekPosition(player, player.currentPosition + 15000, metadata.liveStartTimestamp))
            }
            getControl(this@BasePlayerItem)?.onFastForward()
        }

        override fun onSeekTo(position: Long) {
            getPlayer()?.let { player ->
                player.seekTo(computeSeekPosition(player, position, metadata.liveStartTimestamp))
            }
            getControl(this@BasePlayerItem)?.onSeek()
        }
    }

    override fun onStatusChanged(playerState: PlayerState, status: PlayerState.Status) {
        super.onStatusChanged(playerState, status)
        // The status is matched by its ordinal, so reordering PlayerState.Status changes which
        // statuses attach or detach the session.
        when (status.ordinal) {
            3 -> startMediaSession()
            10, 11 -> mediaSessionHelper.detach()
            else -> {
            }
        }
    }

    fun startMediaSession() {
        if (getPlayer() != null) {
            // The null check guards the !!, but the session argument can still be null when there
            // is no media player.
            mediaSessionHelper.attach(getPlayer()!!, getMediaPlayer()?.getMediaSession(), mediaSessionCallback)
        }
        // Metadata is pushed even when no player was found, onto whatever session the helper
        // already holds.
        updateMetadata()
    }

    fun updateMetadata() {
        val helper = mediaSessionHelper
        val content = metadata
        helper.actions = content.availableActions
        val title = content.title
        val description = content.description
        val subtitle = content.subtitle
        val duration = getDurationMillis()
        val builder = helper.metadataBuilder
        builder.putString("android.media.metadata.DISPLAY_TITLE", title)
        builder.putString("android.media.metadata.DISPLAY_DESCRIPTION", description)
        builder.putString("android.media.metadata.DISPLAY_SUBTITLE", subtitle)
        // The base getDurationMillis returns null, so only subclasses that override it publish a
        // duration.
        if (duration != null) {
            builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
        }
        // The ?. call skips publishing while the helper has no session.
        helper.session?.setMetadata(helper.metadataBuilder.build())
    }

    override fun onRelease() {
        // The session is detached before the parent release runs, while onError detaches it after
        // the parent call.
        mediaSessionHelper.detach()
        super.onRelease()
    }

    override fun onError(sessionErrorType: SessionErrorType) {
        super.onError(sessionErrorType)
        mediaSessionHelper.detach()
    }

    fun stopMediaSession() {
        mediaSessionHelper.detach()
    }

    open fun getDurationMillis(): Long? {
        return null
    }

    companion object {
        @JvmStatic
        private fun computeSeekPosition(
            player: Player<*>,
            position: Long,
            liveStartTimestamp: Long?
        ): Long {
            // Example with liveStartTimestamp 1000 and livePosition 9000: a target of 500 becomes
            // 1000 and a target of 12000 becomes 9000.
            return if (liveStartTimestamp != null) {
                position.coerceIn(liveStartTimestamp, player.livePosition)
            } else {
                position.coerceIn(0L, player.duration)
            }
        }

        @JvmStatic
        private fun getControl(playerItem: BasePlayerItem<*>): PlayerViewHandler? {
            // Returns null when the item has no host. A host that is not a MediaController makes
            // the cast throw, while a control that is not a PlayerViewHandler yields null.
            val navigationTarget = playerItem.getHost()
            return if (navigationTarget != null) {
                (navigationTarget as MediaController).getCurrentControl() as? PlayerViewHandler
            } else {
                null
            }
        }
    }
}
