package app.player;

import android.media.MediaPlayer;
import android.view.View;

import resource.MediaRequest;
import fr.m6.m6replay.media.player.Resource;
import app.player.plugin.MediaPlayerPluginHolder;
import com.npaw.youbora.lib6.plugin.Plugin;
import app.player.video.VideoSurface;
import app.player.video.VideoView;
import fr.m6.m6replay.media.player.AbstractPlayer;
import fr.m6.m6replay.media.player.PlayerState;
import fr.m6.m6replay.media.player.PlayerState.Status;

import java.util.Locale;

/**
 * Player over a VideoSurface that must also be a VideoView. Every call casts it, so any other
 * surface fails with ClassCastException in the constructor.
 */
public final class VideoViewPlayer extends AbstractPlayer {

    public VideoSurface mVideoView;

    /**
     * Start offset in ms from the request. It is applied once when prepared, then cleared to 0.
     */
    public long mStartPosition;

    /**
     * Position in ms captured by pause(). A value of -1 means there is no pending resume seek.
     */
    public int mPausedPosition;

    /**
     * Set when buffering starts while not playing, so the next play() reports BUFFERING_START
     * instead of PLAYING.
     */
    public boolean mBuffering = false;
    public MediaPlayerPluginHolder pluginHolder;

    /**
     * Constructor of <code>VideoViewPlayer</code>.
     *
     * @param videoView The VideoView to display video.
     */
    public VideoViewPlayer(VideoSurface videoView) {
        mVideoView = videoView;

        ((VideoView) mVideoView).setOnCompletionListener(mOnCompletionListener);
        ((VideoView) mVideoView).setOnPreparedListener(mOnPreparedListener);
        ((VideoView) mVideoView).setOnErrorListener(mOnErrorListener);
        ((VideoView) mVideoView).setOnSeekListener(mOnSeekListener);
        ((VideoView) mVideoView).setOnInfoListener(mOnInfoListener);
    }

    /**
     * Gets the tag of the player.
     *
     * @return The tag of the player. Used to tag errors.
     */
    @Override
    public String getTag() {
        return "videoview";
    }

    /**
     * Gets the view used to display the player.
     *
     * @return The view used to display the player.
     */
    @Override
    public View getView() {
        return (View) mVideoView;
    }

    /**
     * Gets the volume of the player.
     *
     * @return The volume of the player, from 0.0 to 1.0 (1.0 = 100%).
     */
    @Override
    public float getVolume() {
        return 1.0f;
    }

    /**
     * Sets the volume of the player.
     *
     * @param volume The volume of the player from 0.0 to 1.0 (1.0 = 100%).
     */
    @Override
    public void setVolume(float volume) {
        ((VideoView) mVideoView).setVolume(volume);
    }

    @Override
    public void updateVolume(float volume) {
        setVolume(volume);
    }

    /**
     * The platform VideoView plays at normal speed only, so a new speed is kept by AbstractPlayer
     * and not applied.
     */
    @Override
    public void applySpeed(float speed) {
    }

    /**
     * Gets the current position (elapsed time since the start of the current playable item) of the player.
     *
     * @return The current position, in milliseconds.
     */
    @Override
    public long getCurrentPosition() {
        return ((VideoView) mVideoView).getCurrentPosition();
    }

    /**
     * Gets the buffered duration of the player (duration that can be played before buffering again).
     *
     * @return The buffered duration, in milliseconds.
     */
    @Override
    public long getBufferedDuration() {
        return 0;
    }

    /**
     * Gets the buffered position (current position + buffered duration) of the player.
     *
     * @return The buffered position, in milliseconds.
     */
    @Override
    public long getBufferedPosition() {
        return getSeekPosition();
    }

    /**
     * Gets the position reached by the buffer, computed from the buffer percentage and the duration.
     *
     * @return The buffered position, in milliseconds.
     */
    @Override
    public long getSeekPosition() {
        // Derived from the buffer percentage: a 120000 ms duration at 25% gives 30000. A product
        // of zero or less, such as an unknown or negative duration or 0%, yields 0. The maths is
        // done in long so the product does not overflow int.
        long position = 0;

        long percentage = ((VideoView) mVideoView).getBufferPercentage();
        long duration = getDuration();

        if (duration * percentage > 0) {
            position = (duration * percentage) / 100;
        }

        return position;
    }

    /**
     * Gets the duration (length of the current playable item) of the player.
     *
     * @return The duration, in milliseconds.
     */
    @Override
    public long getDuration() {
        return ((VideoView) mVideoView).getDuration();
    }

    /**
     * Gets the live position of the player (used by live streams only).
     *
     * @return The live position, in milliseconds.
     */
    @Override
    public long getLivePosition() {
        return 0;
    }

    /**
     * Sets the resource to load.
     *
     * @param resource Resource to load.
     */
    @Override
    public void setResource(Resource resource) {
        MediaRequest request = (MediaRequest) resource;
        resource = request;

        try {
            mBuffering = false;
            ((VideoView) mVideoView).setVideoURI(request.uri);
            // PREPARING is set only after setVideoURI succeeds. A rejected URI goes to COMPLETED
            // instead, and the two position fields below then keep their previous values.
            setStatus(Status.PREPARING);

            mPausedPosition = -1;
            mStartPosition = request.startPosition;
        } catch (IllegalArgumentException | SecurityException | IllegalStateException e) {
            setStatus(Status.COMPLETED);
        }
    }

    /**
     * Plays the resource.
     */
    @Override
    public void play() {
        if (mVideoView != null) {
            // Resuming from pause seeks back only when the saved position differs from the current
            // one.
            if (status == Status.PAUSED && (mPausedPosition > -1 && mPausedPosition != ((VideoView) mVideoView).getCurrentPosition())) {
                ((VideoView) mVideoView).seekTo(mPausedPosition);
            }
            mPausedPosition = -1;

            ((VideoView) mVideoView).start();

            // While PREPARED, the status is left to the prepared callback, which moves on to READY
            // and PLAYING itself.
            if (status != Status.PREPARED) {
                if (!mBuffering) {
                    setStatus(Status.PLAYING);
                } else {
                    setStatus(Status.BUFFERING_START);
                }
            }
        }
    }

    /**
     * Pauses the player.
     */
    @Override
    public void pause() {
        // The position is read after pausing, so the resume seek targets where playback actually
        // stopped.
        setStatus(Status.PAUSED);

        ((VideoView) mVideoView).pause();
        mPausedPosition = ((VideoView) mVideoView).getCurrentPosition();
    }

    /**
     * Seeks to a position.
     *
     * @param position Position to be seeked to, in milliseconds.
     */
    @Override
    public void seekTo(long position) {
        ((VideoView) mVideoView).seekTo((int) position);
        // An explicit seek cancels any pending resume position.
        mPausedPosition = -1;
    }

    /**
     * Releases the player and its resources.
     */
    @Override
    public void release() {
        // reset() runs while the view is still set. Afterwards mVideoView is null, so every later
        // call except play() throws NullPointerException.
        reset();

        ((VideoView) mVideoView).stopPlayback();
        ((VideoView) mVideoView).setOnCompletionListener(null);
        ((VideoView) mVideoView).setOnPreparedListener(null);
        ((VideoView) mVideoView).setOnErrorListener(null);
        ((VideoView) mVideoView).setOnSeekListener(null);
        ((VideoView) mVideoView).setOnInfoListener(null);

        mVideoView = null;

        // Detaches the tracker from the media player
        if (pluginHolder != null) {
            Plugin tracker = pluginHolder.getPlugin();
            if (tracker != null) {
                tracker.removeAdapter(true);
            }
            // Clearing the tracker keeps a later stop() or release() from releasing it again.
            pluginHolder.setPlugin(null);
        }
    }

    /**
     * Stops the player (can be played later).
     */
    @Override
    public void stop() {
        setStatus(Status.STOPPED);
        ((VideoView) mVideoView).stopPlayback();
        if (pluginHolder != null) {
            Plugin tracker = pluginHolder.getPlugin();
            if (tracker != null) {
                tracker.removeAdapter(true);
            }
            pluginHolder.setPlugin(null);
        }
    }

    public final MediaPlayer.OnErrorListener mOnErrorListener = (mp, what, extra) -> {
        if (pluginHolder != null) {
            pluginHolder.getController().onError(mp, what, extra);
        }
        // Error detail example: what=1, extra=-1004 gives "videoview.1_-1004". Locale.US keeps the
        // digits ASCII.
        source = new PlayerState.StreamInfo("ERROR_CODE_PLAYER_GENERIC", String.format(Locale.US, "%s.%d_%d", getTag(), what, extra));
        setStatus(Status.ERROR);
        // Handled: unhandled, the VideoView would show its own error dialog and, on its OK, call
        // the completion listener, which would turn ERROR into COMPLETED.
        return true;
    };

    public final MediaPlayer.OnCompletionListener mOnCompletionListener = (mp) -> {
        if (pluginHolder != null) {
            pluginHolder.getController().onCompletion(mp);
        }
        setStatus(Status.COMPLETED);
    };

    public final MediaPlayer.OnPreparedListener mOnPreparedListener = mp -> {
        // Each prepare replaces the plugin holder. Errors and completions before the first prepare
        // skip the plugin listener.
        pluginHolder = new MediaPlayerPluginHolder(mp);
        pluginHolder.getController().onPrepared(mp);

        // Listeners see PREPARED, READY and PLAYING in this order.
        setStatus(Status.PREPARED);
        setStatus(Status.READY);

        setStatus(Status.PLAYING);

        // The offset is cleared after one use so a repeated prepare does not seek again.
        if (mStartPosition > 0) {
            seekTo(mStartPosition);
            mStartPosition = 0;
        }
    };

    public final MediaPlayer.OnInfoListener mOnInfoListener = (mp, what, extra) -> {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                // Buffering while not playing, outside READY or STOPPED, is reported as PAUSED
                // with mBuffering set, so play() later reports BUFFERING_START.
                if (!((VideoView) mVideoView).isPlaying() && status != Status.READY
                        && status != Status.STOPPED) {
                    mBuffering = true;
                    setStatus(Status.PAUSED);
                } else {
                    setStatus(Status.BUFFERING_START);
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                mBuffering = false;
                setStatus(Status.BUFFERING_END);
                // PLAYING follows BUFFERING_END only if the view is actually playing.
                if (((VideoView) mVideoView).isPlaying()) {
                    setStatus(Status.PLAYING);
                }
                break;
            default:
                break;
        }
        return false;
    };

    public final VideoSurface.SeekListener mOnSeekListener = new VideoSurface.SeekListener() {

    };
}
