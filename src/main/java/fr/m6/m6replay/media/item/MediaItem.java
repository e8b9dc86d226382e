/*
 * Contract the player uses to drive an item: initialize, build a queue, react once it is loaded,
 * move an index cursor, and own a cancellable PlaybackController job. Parcelable, so items can be
 * restored.
 */
package fr.m6.m6replay.media.item;

import android.os.Parcelable;

import fr.m6.m6replay.media.queue.Queue;

import navigation.NavigationTarget;

import app.playback.PlaybackController;

public interface MediaItem extends Parcelable {
    void cancelJob();

    Queue createQueue(NavigationTarget navigationTarget);

    int getCurrentIndex();

    PlaybackController getJob();

    boolean hasNext();

    void initialize(NavigationTarget navigationTarget);

    void onQueueLoaded(NavigationTarget navigationTarget, Queue queue);

    boolean previous();

    void reset();

    boolean selectItem(int index);
}
