/*
 * Keeps the queue item given to attach. detach clears that item and cancels any scheduled hiding
 * of the control.
 */
package fr.m6.m6replay.widget;

import fr.m6.m6replay.media.control.QueueItemControl;
import fr.m6.m6replay.media.queue.item.QueueItem;

public abstract class AbstractTouchQueueItemControl extends AbstractTouchControl implements QueueItemControl {

    public QueueItem mQueueItem;

    @Override
    public void attach(QueueItem queueItem) {
        mQueueItem = queueItem;
    }

    @Override
    public void detach() {
        mQueueItem = null;
        cancelScheduleHideControl();
    }
}
