/*
 * Lets a queue item ask for a delay in milliseconds before its completion.
 */
package fr.m6.m6replay.media.queue.item;

import androidx.annotation.MainThread;

public interface DelayableQueueItem {
    @MainThread
    long onCompleteDelayInMs();
}
