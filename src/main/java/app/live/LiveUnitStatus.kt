/*
 * Auto-updating task that reports whether a service's current TV program is live and playable.
 * Each update reads the cached program, turns it into a live unit with the given protection, and
 * maps playable to true, non-playable to false, and no program or any other unit to null.
 */
package app.live

import app.data.TvProgramCache
import fr.m6.m6replay.media.helper.AutoUpdateTask
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.replay.Asset
import fr.m6.m6replay.model.replay.NonPlayableLiveUnit
import fr.m6.m6replay.model.replay.PlayableLiveUnit
import fr.m6.m6replay.model.replay.toLiveUnit

abstract class LiveUnitStatus(
    val service: Service,
    val timestamp: Long,
    val protection: Asset.Protection?
) : AutoUpdateTask<Boolean?>() {
    final override fun update(): Boolean? {
        val tvProgram = TvProgramCache.getProgramForService(service, false)
        // A missing protection falls back to UNKNOWN, so the conversion always gets a value.
        val liveUnit = tvProgram?.toLiveUnit(service, protection ?: Asset.Protection.UNKNOWN)
        return when (liveUnit) {
            is PlayableLiveUnit -> true
            is NonPlayableLiveUnit -> false
            else -> null
        }
    }

    fun refresh() {
        // Restarts the task using the timestamp given at construction.
        start(timestamp)
    }
}
