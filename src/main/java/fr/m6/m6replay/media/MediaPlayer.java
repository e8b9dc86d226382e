package fr.m6.m6replay.media;

import android.support.v4.media.session.MediaSessionCompat;

import app.animation.AnimationCallbacks;
import app.overlay.FullscreenOverlay;

import fr.m6.m6replay.media.anim.bounds.BoundsPresenter;
import fr.m6.m6replay.media.anim.sideview.SideViewPresenter;
import fr.m6.m6replay.media.item.MediaItem;
import fr.m6.m6replay.media.presenter.Presenter;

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

    /**
     * Whether the player shows in picture-in-picture, where it shows no control.
     */
    boolean isReady();

    /**
     * Older name of restart().
     */
    default void prepare() {
        restart();
    }

    /**
     * Older name of reset().
     */
    default void release() {
        reset();
    }

    void stop();

    /**
     * Older name of play(MediaItem).
     */
    default void load(MediaItem program) {
        play(program);
    }

    Status getStatus();

    MediaSessionCompat getMediaSession();

    MediaItem getMediaItem();

    FullscreenOverlay getPlaybackTracker();

    /**
     * Older name of getCurrentIndex().
     */
    default int getPosition() {
        return getCurrentIndex();
    }

    /**
     * Older name of setCurrentIndex(int): selects the item at that index of the media item.
     */
    default void setVolume(int volumePercentage) {
        setCurrentIndex(volumePercentage);
    }

    SideViewPresenter getSideViewPresenter();

    /**
     * Receives the new Status each time it changes; registered through addStatusListener.
     */
    interface StatusListener {
        void onStatusChanged(Status status);
    }

    AnimationCallbacks getOverlay();

    // The same contract under the names that MediaPlayerImpl, MediaPlayerService and the touch
    // controls use. PlaybackControls' pause/setMuted/isMuted are its full-screen toggle, setter
    // and query.

    @Override
    default void pause() {
        toggleFullScreen();
    }

    @Override
    default void setMuted(boolean muted) {
        setFullScreen(muted);
    }

    @Override
    default boolean isMuted() {
        return isFullScreen();
    }

    void addListener(Listener listener);

    void removeListener(Listener listener);

    void play(MediaItem mediaItem);

    int getCurrentIndex();

    void setCurrentIndex(int currentIndex);

    void start();

    void restart();

    void reset();

    Presenter getPresenter();

    BoundsPresenter getBoundsPresenter();

    boolean isFullScreen();

    void setFullScreen(boolean fullScreen);

    void toggleFullScreen();

    /**
     * A StatusListener registered through addListener.
     */
    interface Listener extends StatusListener {
    }
}
