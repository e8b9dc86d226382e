package app.live

import app.data.TvProgramCache
import app.mappers.toLiveUnit
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.replay.Asset
import fr.m6.m6replay.model.replay.NonPlayableLiveUnit
import fr.m6.m6replay.model.replay.PlayableLiveUnit

abstract class LiveUnitStatus(
    val service: Service,
    val timestamp: Long,
    val protection: Asset.Protection?
) : PeriodicPoller<Boolean?>() {
    /**
     * Final, so every subclass polls the same way. The result is true for a playable unit, false
     * for a non-playable one, and null when no program is cached or the mapped unit is neither
     * type.
     */
    final override fun fetch(): Boolean? {
        val tvProgram = TvProgramCache.getProgramForService(service, false)
        val liveUnit = tvProgram?.toLiveUnit(service, protection)
        return when (liveUnit) {
            is PlayableLiveUnit -> true
            is NonPlayableLiveUnit -> false
            else -> null
        }
    }

    /**
     * Starts polling again from the timestamp given at construction.
     */
    fun refresh() {
        start(timestamp)
    }
}
