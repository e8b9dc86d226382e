/*
 * Plays its items one after another and keeps a status that is pushed to an optional listener on
 * every change. add hooks each item to the shared item listener, start runs the item at the
 * current index, and each completion cleans that item up and starts the next until the last, which
 * marks the queue COMPLETED. pause, resume and stop act on the current item only from matching
 * statuses, while the controller and media player are held for the items to look up.
 */
package fr.m6.m6replay.media.queue;

import fr.m6.m6replay.media.MediaPlayer;
import fr.m6.m6replay.media.MediaPlayerController;
import fr.m6.m6replay.media.queue.item.QueueItem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public class QueueImpl implements Queue {
    public Status mStatus = Status.STOPPED;

    public final List<QueueItem> mQueueItems = new ArrayList<>();
    /**
     * Starts at 0 and is only ever increased, by the completion listener; stop leaves it as it is.
     */
    public int mCurrentItemIndex;
    public QueueListener mQueueListener;

    public MediaPlayerController mMediaPlayerController;
    public MediaPlayer mMediaPlayer;

    @Override
    public void add(@NotNull QueueItem queueItem) {
        mQueueItems.add(queueItem);
        queueItem.setQueue(this);
        // Without this listener the item's completion would never advance the queue.
        queueItem.addListener(mQueueItemListener);
    }

    @Override
    public int currentItemIndex() {
        return mCurrentItemIndex;
    }

    @Override
    public MediaPlayerController getController() {
        return mMediaPlayerController;
    }

    @Nullable
    public final QueueItem getCurrentItem() {
        // Null once the index reaches the size, e.g. index 0 on an empty queue.
        return mCurrentItemIndex < size() ? mQueueItems.get(mCurrentItemIndex) : null;
    }

    @Override
    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    @NotNull
    @Override
    public Status getStatus() {
        return mStatus;
    }

    public final void onQueueCompleted() {
        setStatus(Status.COMPLETED);
    }

    @Override
    public void pause() {
        if (mStatus == Status.PLAYING) {
            setStatus(Status.PAUSED);

            QueueItem queueItem = getCurrentItem();
            if (queueItem != null) {
                queueItem.pause();
            }
        }
    }

    @Override
    public void resume() {
        if (mStatus == Status.PAUSED) {
            setStatus(Status.PLAYING);

            QueueItem queueItem = getCurrentItem();
            if (queueItem != null) {
                queueItem.resume();
            } else {
                // No current item, as in an empty queue, means resuming ends the queue at once.
                onQueueCompleted();
            }
        }
    }

    @Override
    public void setController(MediaPlayerController controller) {
        mMediaPlayerController = controller;
    }

    @Override
    public void setListener(@Nullable QueueListener listener) {
        mQueueListener = listener;
    }

    @Override
    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    public final void setStatus(@NotNull Status status) {
        mStatus = status;

        // The listener is told on every call, even when the status is unchanged.
        if (mQueueListener != null) {
            mQueueListener.onQueueStateChanged(this, status);
        }
    }

    @Override
    public int size() {
        return mQueueItems.size();
    }

    @Override
    public void start() {
        setStatus(Status.PLAYING);
        startCurrentItem();
    }

    public final void startCurrentItem() {
        QueueItem queueItem = getCurrentItem();
        if (queueItem != null) {
            queueItem.start();
        } else {
            onQueueCompleted();
        }
    }

    @Override
    public void stop() {
        Status status = mStatus;
        if (status == Status.STOPPED) {
            return;
        }

        // Only a PLAYING item is paused before cleanup; a PAUSED or COMPLETED queue just cleans
        // the current item up.
        QueueItem queueItem = getCurrentItem();
        if (queueItem != null) {
            if (status == Status.PLAYING) {
                queueItem.pause();
            }
            queueItem.cleanUp();
        }

        setStatus(Status.STOPPED);
    }

    public final QueueItem.QueueItemListener mQueueItemListener = new QueueItem.QueueItemListener() {
        @Override
        public void onCompleted(QueueItem queueItem) {
            // With three items, completing index 1 (1 < 2) cleans it up and starts index 2;
            // completing index 2 marks the queue COMPLETED without cleaning that item up here.
            if (mCurrentItemIndex < size() - 1) {
                queueItem.cleanUp();
                mCurrentItemIndex += 1;

                QueueItem nextQueueItem = getCurrentItem();
                if (nextQueueItem != null) {
                    nextQueueItem.start();
                } else {
                    onQueueCompleted();
                }
            } else {
                onQueueCompleted();
            }
        }

        @Override
        public void onStart(QueueItem queueItem) {
            // Any item start sets PLAYING, so the listener hears PLAYING again right after start()
            // has already set it.
            setStatus(Status.PLAYING);
        }

        @Override
        public void onPause(QueueItem queueItem) {

        }

        @Override
        public void onResume(QueueItem queueItem) {

        }
    };
}
