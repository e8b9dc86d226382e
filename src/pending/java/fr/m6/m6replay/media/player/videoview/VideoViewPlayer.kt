/*
 * Drives playback through an M6VideoView and turns its MediaPlayer callbacks into PlayerState
 * statuses via onStateChanged. The init block builds the listeners and attaches all five to the
 * view; release detaches them and nulls the view, so any later call that uses mVideoView!! throws.
 * setResource loads a URI and stores a start position, which the prepared callback seeks to once.
 * Each prepare creates a Youbora adapter around the prepared MediaPlayer, which receives errors
 * and completion; stop and release remove it from its plugin.
 */
package fr.m6.m6replay.media.player.videoview

import android.media.MediaPlayer
import android.view.View

import fr.m6.m6replay.media.player.AbstractPlayer
import fr.m6.m6replay.media.player.PlayerState
import fr.m6.m6replay.media.player.Resource
import fr.m6.m6replay.media.player.UriResource
import fr.m6.m6replay.media.player.plugin.youbora.VideoViewYouboraControlPlugin
import fr.m6.m6replay.media.player.widget.M6VideoView

import java.util.Locale

open class VideoViewPlayer(videoView: M6VideoView) : AbstractPlayer() {
    var mVideoView: M6VideoView? = videoView
    /**
     * Position in milliseconds saved by pause and restored by play; -1 means there is nothing to
     * restore.
     */
    private var mCurrentPos = 0
    /**
     * Set when buffering starts while not playing, so a later play reports BUFFERING_START instead
     * of PLAYING.
     */
    private var mIsBuffering = false
    /**
     * Start position taken from the resource; it is applied only when positive, then cleared.
     */
    private var mInitialSeekPos: Long = 0
    private var mYouboraPlugin: VideoViewYouboraControlPlugin? = null
    private val mOnErrorListener =
        MediaPlayer.OnErrorListener { player: MediaPlayer, what: Int, extra: Int ->
            if (mYouboraPlugin != null) {
                mYouboraPlugin!!.adapter.onError(player, what, extra)
            }
            // The message joins the player name and both codes, e.g. what=1 and extra=2 give
            // "videoview.1_2".
            mLastError = PlayerState.Error(
                PlayerState.Error.Type.ERROR_GENERIC,
                String.format(
                    Locale.US,
                    "%s.%d_%d",
                    name,
                    what,
                    extra
                )
            )
            onStateChanged(PlayerState.Status.ERROR)
            // Returning true means the error is handled, so the completion listener is not
            // called after ERROR.
            true
        }
    private val mOnCompletionListener: MediaPlayer.OnCompletionListener

    private val mOnPreparedListener: MediaPlayer.OnPreparedListener

    private val mOnInfoListener: MediaPlayer.OnInfoListener

    private val mOnSeekListener: M6VideoView.OnSeekListener =
        object : M6VideoView.OnSeekListener {
            override fun onSeekEnd() {
                onStateChanged(PlayerState.Status.SEEK_END)

                // After each seek, PLAYING or PAUSED is reported depending on whether the view is
                // still playing.
                if (mVideoView!!.isPlaying) {
                    onStateChanged(PlayerState.Status.PLAYING)
                } else {
                    onStateChanged(PlayerState.Status.PAUSED)
                }
            }
        }

    init {
        mOnCompletionListener = MediaPlayer.OnCompletionListener { mp: MediaPlayer ->
            if (mYouboraPlugin != null) {
                mYouboraPlugin!!.adapter.onCompletion(mp)
            }
            onStateChanged(PlayerState.Status.COMPLETED)
        }
        mOnPreparedListener = MediaPlayer.OnPreparedListener { mp: MediaPlayer ->
            mYouboraPlugin = VideoViewYouboraControlPlugin(mp)
            mYouboraPlugin!!.adapter.onPrepared(mp)
            onStateChanged(PlayerState.Status.PREPARED)
            onStateChanged(PlayerState.Status.READY)
            onStateChanged(PlayerState.Status.PLAYING)
            // The pending start seek runs after PLAYING is emitted, e.g. 30000 seeks to 30 s, and
            // is reset to 0 so a later prepare does not seek again.
            if (mInitialSeekPos > 0) {
                seekTo(mInitialSeekPos)
                mInitialSeekPos = 0
            }
        }
        mOnInfoListener = MediaPlayer.OnInfoListener { _: MediaPlayer?, what: Int, _: Int ->
            when (what) {
                // Buffering while not playing and not in READY or STOPPED is reported as PAUSED
                // and remembered; otherwise BUFFERING_START is emitted.
                MediaPlayer.MEDIA_INFO_BUFFERING_START -> if (!mVideoView!!.isPlaying && (mStatus != PlayerState.Status.READY && mStatus != PlayerState.Status.STOPPED)) {
                    mIsBuffering = true
                    onStateChanged(PlayerState.Status.PAUSED)
                } else {
                    onStateChanged(PlayerState.Status.BUFFERING_START)
                }
                MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                    mIsBuffering = false
                    onStateChanged(PlayerState.Status.BUFFERING_END)
                    if (mVideoView!!.isPlaying) {
                        onStateChanged(PlayerState.Status.PLAYING)
                    }
                }
            }
            // Returning false leaves the info event unconsumed.
            false
        }

        // Listeners
        mVideoView!!.setOnCompletionListener(mOnCompletionListener)
        mVideoView!!.setOnPreparedListener(mOnPreparedListener)
        mVideoView!!.setOnErrorListener(mOnErrorListener)
        mVideoView!!.setOnSeekListener(mOnSeekListener)
        mVideoView!!.setOnInfoListener(mOnInfoListener)
    }

    override val view: View?
        get() = mVideoView

    override val name: String
        get() = "videoview"

    override val seekRange: PlayerState.TimeRange
        get() {
            val end = duration
            // The seekable span is the whole media, from 0 to the duration in milliseconds.
            return PlayerState.TimeRange(0, end)
        }
    override val defaultPosition: Long
        get() = 0
    override val currentPosition: Long
        get() = mVideoView!!.currentPosition.toLong()
    override val bitrate: Long
        get() = 0
    override val bufferedRange: PlayerState.TimeRange
        get() {
            val start = 0.toLong()
            // Multiplying before dividing keeps precision: 40% of 120000 ms gives 4800000, then an
            // end of 48000 ms; a product of zero or less gives 0.
            val ms = mVideoView!!.bufferPercentage.toLong() * duration
            val end = if (ms > 0) ms / 100 else 0
            return PlayerState.TimeRange(start, end)
        }
    override val duration: Long
        get() = mVideoView!!.duration.toLong()

    // region PlayerControl
    override fun play() {
        if (mVideoView != null) {
            // Resumes from the saved pause position only while paused and only if the view has
            // moved away from it; -1 skips the seek.
            if (mStatus == PlayerState.Status.PAUSED && mCurrentPos > -1 && mCurrentPos != mVideoView!!.currentPosition) {
                mVideoView!!.seekTo(mCurrentPos)
            }
            mCurrentPos = -1
            mVideoView!!.start()
            // No status is sent while PREPARED, since the prepared callback goes on to emit READY
            // and PLAYING itself.
            if (mStatus != PlayerState.Status.PREPARED) {
                if (!mIsBuffering) {
                    onStateChanged(PlayerState.Status.PLAYING)
                } else {
                    onStateChanged(PlayerState.Status.BUFFERING_START)
                }
            }
        }
    }

    override fun pause() {
        onStateChanged(PlayerState.Status.PAUSED)
        mVideoView!!.pause()
        // Saved so play can seek back if the view's position changes while paused.
        mCurrentPos = mVideoView!!.currentPosition
    }

    override fun stop() {
        onStateChanged(PlayerState.Status.STOPPED)
        mVideoView!!.stopPlayback()
        if (mYouboraPlugin != null) {
            if (mYouboraPlugin!!.plugin != null) {
                mYouboraPlugin!!.plugin!!.removeAdapter(true)
            }
            mYouboraPlugin!!.plugin = null
        }
    }

    override fun seekTo(ts: Long) {
        mVideoView!!.seekTo(ts.toInt())
        // An explicit seek discards the saved pause position so that play does not undo it.
        mCurrentPos = -1
    }

    override fun updateVolume(volume: Float) {
        mVideoView!!.setVolume(volume)
    }

    override fun setResource(resource: Resource) {
        // Only UriResource is accepted; any other type makes the cast throw ClassCastException,
        // which is not caught here.
        val vvResource = resource as UriResource
        try {
            mIsBuffering = false
            mVideoView!!.setVideoURI(vvResource.mUri)
            onStateChanged(PlayerState.Status.PREPARING)
            mCurrentPos = -1
            mInitialSeekPos = vvResource.mPosition
        } catch (e: IllegalArgumentException) {
            // Any failure while loading the URI ends the session as COMPLETED rather than ERROR.
            onStateChanged(PlayerState.Status.COMPLETED)
        } catch (e: SecurityException) {
            onStateChanged(PlayerState.Status.COMPLETED)
        } catch (e: IllegalStateException) {
            onStateChanged(PlayerState.Status.COMPLETED)
        }
    }

    override fun release() {
        reset()
        mVideoView!!.stopPlayback()
        mVideoView!!.setOnCompletionListener(null)
        mVideoView!!.setOnPreparedListener(null)
        mVideoView!!.setOnErrorListener(null)
        mVideoView!!.setOnSeekListener(null)
        mVideoView!!.setOnInfoListener(null)
        mVideoView = null
        // As in stop, the adapter is removed from its plugin and the plugin reference is cleared,
        // while the control plugin object itself is kept.
        if (mYouboraPlugin != null) {
            if (mYouboraPlugin!!.plugin != null) {
                mYouboraPlugin!!.plugin!!.removeAdapter(true)
            }
            mYouboraPlugin!!.plugin = null
        }
    } // endregion
}
