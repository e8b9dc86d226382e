/*
 * Declares loading of queue controllers, alone or paired with a Long for a position, plus tracker
 * access and release.
 */
package app.playback

import app.policy.Capping
import app.player.ads.QueueController
import io.reactivex.rxjava3.core.Maybe
interface PlaybackController {

    fun loadPrograms(): Maybe<List<QueueController>>
    fun loadBreakPositions(position: Long): Maybe<Pair<Long, List<QueueController>>>

    fun getAdTracker(): Capping?

    fun release()
}
