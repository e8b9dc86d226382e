/*
 * Base PlayerControl that stores whatever the player hands it through its lifecycle calls and
 * otherwise does nothing, so subclasses override only the steps they need. init stores the media
 * player and its controller, attach stores the queue item, and attachPlayer stores the player,
 * which detach clears again. getContext reads through the stored controller, so it yields a
 * context only after init has run.
 */
package fr.m6.m6replay.media.control.widget.delegate;

import android.content.Context;
import android.content.res.Configuration;

import fr.m6.m6replay.media.MediaPlayer;
import fr.m6.m6replay.media.MediaPlayerController;
import fr.m6.m6replay.media.control.PlayerControl;
import fr.m6.m6replay.media.player.Player;
import fr.m6.m6replay.media.queue.item.QueueItem;

public abstract class AbstractPlayerControlDelegate implements PlayerControl {

    public MediaPlayer mMediaPlayer;
    public MediaPlayerController mMediaPlayerController;
    public QueueItem mQueueItem;
    public Player mPlayer;

    @Override
    public void init(MediaPlayer mediaPlayer, MediaPlayerController mediaPlayerController) {
        mMediaPlayer = mediaPlayer;
        mMediaPlayerController = mediaPlayerController;
    }

    public Context getContext() {
        // Returns null before init has supplied a controller, so callers of getContext must cope
        // with a null context.
        return mMediaPlayerController != null ? mMediaPlayerController.getContext() : null;
    }

    @Override
    public void attach(QueueItem queueItem) {
        mQueueItem = queueItem;
    }

    @Override
    public void setup() {

    }

    @Override
    public void attachPlayer(Player player) {
        mPlayer = player;
    }

    /**
     * Only the player is dropped; the media player, controller and queue item stay set across a
     * detach and later attach cycle.
     */
    @Override
    public void detach() {
        mPlayer = null;
    }

    @Override
    public void reset() {
        // Do nothing
    }

    @Override
    public void onFullScreenModeChanged(boolean fullScreen) {
        // Do nothing
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Do nothing
    }

    @Override
    public void onLocationOnScreenChanged(int x, int y, int visibleWidth, int visibleHeight) {
        // Do nothing
    }
}
