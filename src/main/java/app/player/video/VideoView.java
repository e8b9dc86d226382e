package app.player.video;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * The platform VideoView with what VideoViewPlayer also needs: a volume, and seek callbacks. The
 * volume and the seek-complete callback reach the media player once it is prepared, so a volume set
 * before that is applied then.
 */
public class VideoView extends android.widget.VideoView implements VideoSurface {
    private MediaPlayer mMediaPlayer;
    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private SeekListener mSeekListener;
    private float mVolume = 1f;

    public VideoView(Context context) {
        super(context);
        super.setOnPreparedListener(mp -> {
            mMediaPlayer = mp;
            mp.setVolume(mVolume, mVolume);
            mp.setOnSeekCompleteListener(player -> {
                if (mSeekListener != null) {
                    mSeekListener.onSeekCompleted(this);
                }
            });
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mp);
            }
        });
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnSeekListener(SeekListener listener) {
        mSeekListener = listener;
    }

    /**
     * From 0 (mute) to 1 (no gain), on both channels.
     */
    public void setVolume(float volume) {
        mVolume = volume;
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.setVolume(volume, volume);
            } catch (IllegalStateException e) {
                // Released since: the volume applies at the next prepare.
            }
        }
    }

    @Override
    public void seekTo(int msec) {
        if (mSeekListener != null) {
            mSeekListener.onSeekStarted(this, msec);
        }
        super.seekTo(msec);
    }

    @Override
    public void stopPlayback() {
        super.stopPlayback();
        mMediaPlayer = null;
    }
}
