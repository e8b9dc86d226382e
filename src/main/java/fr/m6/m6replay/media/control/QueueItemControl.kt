package fr.m6.m6replay.media.control

import fr.m6.m6replay.media.queue.item.QueueItem

/**
 * Inherits from basic [Control] in order to be able to start
 * an action when the associated [QueueItem] has been set.
 */
interface QueueItemControl : Control {
    /**
     * Used to inject the associated [QueueItem] with the [Control].
     *
     * @param item The [QueueItem].
     */
    fun attach(item: QueueItem)

    /**
     *  Allows you to shutdown an action when the associated [QueueItem] has been removed.
     */
    fun detach()
}
