/*
 * Defines a playback queue that is wired to a navigation target, an item provider and a media
 * player. Its start, pause and stop calls move it through four statuses that it reports to
 * listeners.
 */
package fr.m6.m6replay.media.queue

import fr.m6.m6replay.media.MediaPlayer
import app.player.ads.QueueController
import navigation.NavigationTarget

interface Queue {
    enum class Status {
        STOPPED, PAUSED, PLAYING, COMPLETED
    }

    fun setController(controller: NavigationTarget?)
    fun getController(): NavigationTarget?
    fun setItemProvider(itemProvider: QueueController?)
    val itemProvider: QueueController?
    fun size(): Int
    val status: Status
    fun getCurrentIndex(): Int
    fun start()
    fun pause()
    fun stop()
    fun addStatusListener(listener: StatusListener?)
    fun setMediaPlayer(mediaPlayer: MediaPlayer?)
    fun getMediaPlayer(): MediaPlayer?
    fun release()

    /**
     * A registered listener receives the queue itself along with each new status.
     */
    interface StatusListener {
        fun onStatusChanged(queue: Queue, status: Status)
    }
}
