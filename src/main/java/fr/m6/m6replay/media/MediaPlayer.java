package fr.m6.m6replay.media;

import android.support.v4.media.session.MediaSessionCompat;

import app.animation.AnimationCallbacks;
import app.overlay.FullscreenOverlay;

import fr.m6.m6replay.media.anim.sideview.SideViewPresenter;
import fr.m6.m6replay.media.item.MediaItem;

/**
 * Player contract. Status changes are reported through StatusListener, and load takes the
 * MediaItem to play.
 */
public interface MediaPlayer extends PlaybackControls {
    /**
     * Playback states passed to StatusListener.onStatusChanged and returned by getStatus.
     */
    enum Status {
        EMPTY,
        STOPPED,
        LOADING,
        PAUSED,
        PLAYING,
        COMPLETED,
    }

    void addStatusListener(StatusListener listener);

    void removeStatusListener(StatusListener listener);

    boolean isReady();

    void prepare();

    void release();

    void stop();

    void load(MediaItem program);

    Status getStatus();

    MediaSessionCompat getMediaSession();

    MediaItem getMediaItem();

    FullscreenOverlay getPlaybackTracker();

    int getPosition();

    void setVolume(int volumePercentage);

    SideViewPresenter getSideViewPresenter();

    /**
     * Receives the new Status each time it changes; registered through addStatusListener.
     */
    interface StatusListener {
        void onStatusChanged(Status status);
    }

    AnimationCallbacks getOverlay();
}
