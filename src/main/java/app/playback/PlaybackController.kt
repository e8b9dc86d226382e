package app.playback

import app.policy.Capping
import app.player.ads.QueueController
import g10.h_2

interface PlaybackController {

    fun loadPrograms(): h_2<List<QueueController>>
    /**
     * The result pairs a Long with controllers computed for the given position.
     */
    fun loadBreakPositions(position: Long): h_2<Pair<Long, List<QueueController>>>

    fun getAdTracker(): Capping

    fun release()
}
