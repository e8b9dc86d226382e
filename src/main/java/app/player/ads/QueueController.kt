/*
 * Declares the contract for objects that own a Queue: lifecycle calls, repeat and mute switches,
 * and listeners told when the queue starts, stops, changes or completes.
 */
package app.player.ads

import fr.m6.m6replay.media.queue.Queue

interface QueueController {
    fun getQueue(): Queue
    fun setQueue(queue: Queue)
    fun addListener(listener: QueueListener)
    fun removeListener(listener: QueueListener)

    fun isQueueActive(): Boolean
    fun start()
    fun pause()
    fun onPrepared()
    fun onStop()
    fun onRelease()

    fun setRepeat(repeat: Boolean)
    fun setMuted(muted: Boolean)

    interface QueueListener {
        fun onQueueStarted(controller: QueueController)
        fun onQueueStopped(controller: QueueController)
        fun onQueueChanged(controller: QueueController)
        fun onQueueCompleted(controller: QueueController)
    }
}
