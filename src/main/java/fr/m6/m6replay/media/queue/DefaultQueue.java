/*
 * Plays a list of QueueController items one after another, keeping its own Status and the index of
 * the current item. setItemProvider appends items and hands each the queue and the shared
 * itemListener. When an item calls onQueueStarted on that listener, the queue releases it and
 * starts the next one, or reports COMPLETED after the last. pause, stop and release act on the
 * item at index and change the status, which goes to the single registered StatusListener.
 */
package fr.m6.m6replay.media.queue;

import app.player.ads.QueueController;
import fr.m6.m6replay.media.MediaPlayer;
import navigation.NavigationTarget;

import java.util.ArrayList;

public final class DefaultQueue implements Queue {
    public NavigationTarget tracker;
    /**
     * Only one listener is kept; see addStatusListener.
     */
    public StatusListener listener;

    public Status status = Status.STOPPED;

    public final ArrayList<QueueController> items = new ArrayList<>();

    /**
     * Starts at 0, only grows, and is not reset by stop, so a later start resumes at the same
     * item.
     */
    public int index;

    public MediaPlayer player;

    @Override
    public void pause() {
        // Pausing only takes effect from PLAYING; the status changes before the item is paused.
        if (status == Status.PLAYING) {
            setStatus(Status.PAUSED);
            QueueController item = getItemProvider();
            if (item != null) {
                item.pause();
            }
        }
    }

    @Override
    public void start() {
        // PLAYING is set on every call, even when already playing, and then the current item
        // starts again.
        setStatus(Status.PLAYING);
        playCurrent();
    }

    @Override
    public void stop() {
        if (status == Status.STOPPED) {
            return;
        }
        QueueController item = getItemProvider();
        if (item != null) {
            // The item is paused only if it was playing, and is released in both cases.
            if (status == Status.PLAYING) {
                item.pause();
            }
            // Dispose current
            item.onRelease();
        }
        setStatus(Status.STOPPED);
    }

    @Override
    public void release() {
        // From PAUSED, switches back to PLAYING and calls onPrepared on the current item, or
        // completes when no item is left; in any other status it does nothing.
        if (status == Status.PAUSED) {
            setStatus(Status.PLAYING);
            QueueController item = getItemProvider();
            if (item != null) {
                item.onPrepared();
            } else {
                onCompleted();
            }
        }
    }

    @Override
    public MediaPlayer getMediaPlayer() {
        return player;
    }

    @Override
    public void setMediaPlayer(MediaPlayer player) {
        this.player = player;
    }

    @Override
    public NavigationTarget getController() {
        return tracker;
    }

    @Override
    public void setController(NavigationTarget tracker) {
        this.tracker = tracker;
    }

    @Override
    public void addStatusListener(StatusListener listener) {
        // Replaces the previous listener instead of adding to it.
        this.listener = listener;
    }

    @Override
    public QueueController getItemProvider() {
        // Null once index passes the end, or when the queue is empty.
        return index < size() ? items.get(index) : null;
    }

    @Override
    public void setItemProvider(QueueController itemProvider) {
        // Appends rather than replaces; items added after the end is reached become reachable
        // through index.
        items.add(itemProvider);
        itemProvider.setQueue(this);
        itemProvider.addListener(itemListener);
    }

    @Override
    public Status getStatus() {
        return status;
    }

    /**
     * No equality check, so the listener is told about every call, repeats included.
     */
    public void setStatus(Status status) {
        this.status = status;
        if (listener != null) {
            listener.onStatusChanged(this, status);
        }
    }

    public void onCompleted() {
        setStatus(Status.COMPLETED);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public int getCurrentIndex() {
        return index;
    }

    public final QueueController.QueueListener itemListener = new QueueController.QueueListener() {
        @Override
        public void onQueueStarted(QueueController item) {
            // With 3 items and index 1, 1 < 2 holds, so the item is released, index becomes 2 and
            // the third item starts; at index 2 the check fails and the queue completes.
            if (index < size() - 1) {
                // Previous item
                if (item != null) {
                    // Dispose current
                    item.onRelease();
                }
                index++;
                // Play next
                QueueController newItem = getItemProvider();
                if (newItem != null) {
                    newItem.start();
                } else {
                    onCompleted();
                }
            } else {
                onCompleted();
            }
        }

        @Override
        public void onQueueChanged(QueueController item) {
            // Do nothing
        }

        @Override
        public void onQueueStopped(QueueController item) {
            // A stopped item puts the queue back in PLAYING without starting anything.
            setStatus(Status.PLAYING);
        }

        @Override
        public void onQueueCompleted(QueueController item) {
            // Do nothing
        }
    };

    public void playCurrent() {
        QueueController item = getItemProvider();
        if (item != null) {
            // An empty queue or a finished index goes straight to COMPLETED.
            item.start();
        } else {
            onCompleted();
        }
    }
}
