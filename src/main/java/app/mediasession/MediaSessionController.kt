/*
 * Mirrors a Player's state onto a MediaSessionCompat. attach registers position and status
 * listeners on the player and an active-change listener on the session, then stores the player,
 * session and callback. updatePlaybackState maps a PlayerState to a compat playback state, using
 * the current actions mask, and pushes it to the session. detach removes those listeners, clears
 * the session callback, resets the session to empty metadata and playback state, and nulls all
 * three references.
 */
package app.mediasession

import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import fr.m6.m6replay.media.player.Player
import fr.m6.m6replay.media.player.PlayerState

/**
 * Media session controller linked to a Player
 */
class MediaSessionController {
    private var player: Player<*>? = null
    var session: MediaSessionCompat? = null
    var sessionCallback: MediaSessionCompat.Callback? = null

    private val sessionListener = MediaSessionCallback(this)
    private val playerStateListener = PlayerPositionListener(this)
    private val playerListener = PlayerStatusListener(this)

    val metadataBuilder = MediaMetadataCompat.Builder()
    private val playbackStateBuilder = PlaybackStateCompat.Builder()

    /**
     * Built once with no fields set; detach pushes these to the session so it no longer shows this
     * player's data.
     */
    private val playbackState = PlaybackStateCompat.Builder().build()
    private val metadata = MediaMetadataCompat.Builder().build()

    /**
     * Used as the actions mask in updatePlaybackState. Only play is advertised until the player
     * item sets the actions of its content.
     */
    var actions = PlaybackStateCompat.ACTION_PLAY

    /**
     * The player's listeners are added even when session is null, so state updates still arrive
     * without a session.
     */
    fun attach(player: Player<*>, session: MediaSessionCompat?, sessionCallback: MediaSessionCompat.Callback?) {
        player.addPositionListener(playerStateListener)
        player.addStatusListener(playerListener)
        session?.addOnActiveChangeListener(sessionListener)
        // The callback is installed now only if the session is already active; otherwise it is
        // only kept in sessionCallback.
        if (session?.isActive() == true) {
            session.setCallback(sessionCallback, null)
        }

        this.player = player
        this.session = session
        this.sessionCallback = sessionCallback
    }

    fun detach() {
        player?.apply {
            removePositionListener(playerStateListener)
            removeStatusListener(playerListener)
        }
        session?.apply {
            removeOnActiveChangeListener(sessionListener)
            setCallback(null, null)
            // Runs after the callback is cleared, so the session shows empty metadata and state
            // once detached.
            setMetadata(metadata)
            setPlaybackState(playbackState)
        }
        sessionCallback = null
        session = null
        player = null
    }

    fun updatePlaybackState(state: PlayerState) {
        // Map player state
        val playbackState = when (state.status) {
            PlayerState.Status.STOPPED -> PlaybackStateCompat.STATE_STOPPED
            PlayerState.Status.ERROR -> PlaybackStateCompat.STATE_ERROR
            PlayerState.Status.BUFFERING_START -> PlaybackStateCompat.STATE_BUFFERING
            // READY means prepared but not playing, so it is reported as paused.
            PlayerState.Status.READY -> PlaybackStateCompat.STATE_PAUSED
            PlayerState.Status.PLAYING -> PlaybackStateCompat.STATE_PLAYING
            else -> PlaybackStateCompat.STATE_NONE
        }

        // actions is read on every update, so a new mask takes effect on the next call.
        playbackStateBuilder.setActions(actions)
        // The elapsedRealtime stamp lets the session extrapolate position, e.g. 10000 ms at speed
        // 1.0 reads about 12000 ms two seconds later.
        playbackStateBuilder.setState(playbackState, state.currentPosition, state.speed, SystemClock.elapsedRealtime())
        playbackStateBuilder.setBufferedPosition(state.bufferedPosition)

        // With no session attached the built state is discarded.
        session?.setPlaybackState(playbackStateBuilder.build())
    }
}
