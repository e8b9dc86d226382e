/*
 * Base queue item that reaches its controller and media player through the Queue set by
 * setQueue(). It reports its lifecycle to a set of QueueListeners and routes two delayed messages
 * through a main-looper Handler: MSG_END calls markEnded() and MSG_STOP calls finish(). The
 * listener callbacks differ from the method names: start() sends onQueueStopped, pause() sends
 * onQueueCompleted, onPrepared() sends onQueueChanged and finish() sends onQueueStarted.
 * setQueue() must run before anything that reaches getHost() or getMediaPlayer(), since both
 * dereference queue.
 */
package app.player.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import fr.m6.m6replay.media.MediaController;
import fr.m6.m6replay.media.MediaPlayer;
import fr.m6.m6replay.media.SplashDescriptor;
import fr.m6.m6replay.media.item.MediaItem;
import fr.m6.m6replay.media.queue.Queue;
import navigation.NavigationTarget;
import app.playback.PlaybackController;

import java.util.concurrent.CopyOnWriteArraySet;

public abstract class QueuedPlayerBase
        implements QueueController,
        DurationProvider,
        Handler.Callback {
    /**
     * Message codes handled by handleMessage(). onRelease() clears both, and cancelPendingEnd()
     * clears only MSG_END.
     */
    protected static final int MSG_END = 1;
    protected static final int MSG_STOP = 2;

    /**
     * A copy-on-write set: duplicates are ignored, and iteration walks a snapshot, so a listener
     * may add or remove listeners while being notified.
     */
    public final CopyOnWriteArraySet<QueueController.QueueListener> listeners = new CopyOnWriteArraySet<>();
    public SplashDescriptor descriptor;
    public boolean ended;
    /**
     * Written by setMuted() and setRepeat(true). When true, the ordinal-10 status posts onStop().
     */
    public boolean autoPlay = true;
    /**
     * Bound to the main looper with this as its callback, so both messages are handled on the main
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), this);
    /**
     * SystemClock.elapsedRealtime() at start(). The end delay is measured from this value.
     */
    public long startTime;
    public Queue queue;

    public final PlaybackController getCurrentMedia() {
        final MediaPlayer player = getMediaPlayer();
        // Null when there is no media player, no item or no job.
        final MediaItem mediaItem = player == null ? null : player.getMediaItem();

        return mediaItem != null ? mediaItem.getJob() : null;
    }

    @Override
    public long getFinishDelay() {
        // 0 makes onStop() finish at once.
        return 0;
    }

    public void onFinished() {
        // nothing by default
    }

    @Override
    public void start() {
        for (QueueController.QueueListener listener : listeners) {
            listener.onQueueStopped(this);
        }

        final NavigationTarget host = getHost();

        if (host != null) {
            ((MediaController) host).clearOverlay();
        }

        startTime = SystemClock.elapsedRealtime();

        if (descriptor != null) {
            // Goes through setMetadata(), which subclasses may override.
            setMetadata(descriptor.title, descriptor.imagePath);
        }
    }

    @Override
    public void pause() {
        for (QueueController.QueueListener listener : listeners) {
            listener.onQueueCompleted(this);
        }
    }

    @Override
    public void onPrepared() {
        for (QueueController.QueueListener listener : listeners) {
            listener.onQueueChanged(this);
        }
    }

    public void markEnded() {
        ended = true;
    }

    public final MediaPlayer getMediaPlayer() {
        // Throws NullPointerException if setQueue() has not been called.
        return queue.getMediaPlayer();
    }

    public final Context getContext() {
        final NavigationTarget host = getHost();

        return host == null ? null : ((MediaController) host).context;
    }

    public final NavigationTarget getHost() {
        return queue.getController();
    }

    @Override
    public boolean isQueueActive() {
        return false;
    }

    @Override
    public final Queue getQueue() {
        return queue;
    }

    @Override
    public final void setQueue(final Queue queue) {
        this.queue = queue;
    }

    @Override
    public void onRelease() {
        // A null token removes every message and posted Runnable on this handler, including an
        // onStop() posted by a status change.
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
    }

    @Override
    public final void addListener(final QueueController.QueueListener listener) {
        listeners.add(listener);
    }

    @Override
    public final void removeListener(final QueueController.QueueListener listener) {
        listeners.remove(listener);
    }

    public void setMetadata(final String title, final String url) {
        final NavigationTarget host = getHost();

        if (host != null) {
            ((MediaController) host).setMetadata(title, url);
        }
    }

    @Override
    public final void onStop() {
        // A delay of 3000 sends MSG_STOP, and finish() runs 3000 ms later. A delay of 0 or less
        // finishes immediately.
        if (getFinishDelay() > 0) {
            handler.sendEmptyMessageDelayed(MSG_STOP, getFinishDelay());
        } else {
            finish();
        }
    }

    @Override
    public final void setMuted(boolean muted) {
        // The value is stored as autoPlay.
        this.autoPlay = muted;
    }

    @Override
    public void setRepeat(boolean repeat) {
        // nothing to implement
    }

    @Override
    public final boolean handleMessage(Message message) {
        boolean handled;

        switch (message.what) {
            case MSG_END:
                markEnded();
                handled = true;
                break;

            case MSG_STOP:
                finish();
                handled = true;
                break;

            default:
                // Returning false for other codes lets the Handler fall back to its own handling.
                handled = false;
                break;
        }

        return handled;
    }

    public final void finish() {
        // onFinished() runs before the listeners are told, so subclasses detach from the player
        // first.
        onFinished();

        for (QueueController.QueueListener listener : listeners) {
            listener.onQueueStarted(this);
        }
    }

    public final void cancelPendingEnd() {
        // Only MSG_END is removed; a scheduled MSG_STOP still fires.
        handler.removeMessages(MSG_END);
    }
}
