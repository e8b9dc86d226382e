package fr.m6.m6replay.media.queue.item;

import fr.m6.m6replay.media.queue.Queue;

/**
 * A playable entry of a Queue, driven through start, pause, resume, completion and clean-up, with
 * listeners told of each step.
 */
public interface QueueItem {

    // region Listeners

    interface QueueItemListener {
        void onStart(QueueItem queueItem);

        void onPause(QueueItem queueItem);

        void onResume(QueueItem queueItem);

        void onCompleted(QueueItem queueItem);
    }

    void addListener(QueueItemListener queueItemListener);

    void removeListener(QueueItemListener queueItemListener);

    // endregion

    void setQueue(Queue queue);

    Queue getQueue();

    void setAutoCompleteAllowed(boolean autoComplete);

    /**
     * Starts this item
     */
    void start();

    /**
     * Pauses this item
     */
    void pause();

    /**
     * Resumes this item
     */
    void resume();

    /**
     * Performs action on completion of this item
     */
    void performOnComplete();

    /**
     * Cleans up this item
     */
    void cleanUp();
}
