/*
 * Abstract update task that checks whether the service's current TV program can be played live,
 * converting the program to a live unit with the given protection.
 */
package fr.m6.m6replay.media.helper

import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.replay.Asset
import fr.m6.m6replay.model.replay.NonPlayableLiveUnit
import fr.m6.m6replay.model.replay.PlayableLiveUnit
import fr.m6.m6replay.model.replay.TvProgramExtensions
import fr.m6.m6replay.provider.EpgProvider

abstract class LivePlayabilityAutoUpdateTask(
    val service: Service,
    val delay: Long,
    val protection: Asset.Protection
) : AutoUpdateTask() {

    /**
     * True for a playable live unit, false for a non-playable one, and null when there is no
     * current program or any other unit type comes back; the second let is a plain let so the null
     * still reaches the when.
     */
    override fun update(): Boolean? =
        EpgProvider.getCurrentTvProgram(service, false)
            ?.let { tvProgram ->
                TvProgramExtensions.toLiveUnit(tvProgram, service, protection)
            }.let { liveUnit ->
                when (liveUnit) {
                    is PlayableLiveUnit -> true
                    is NonPlayableLiveUnit -> false
                    else -> null
                }
            }
}
