package app.layout.factory

import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.replay.PlayableLiveUnit

/**
 * A null result is skipped by LiveUnitProvider, adding no layout.
 */
interface LiveUnitFactory : BaseFactory {
    /**
     * Create a live layout attached to a live unit
     */
    fun createLiveLayout(service: Service, liveUnit: PlayableLiveUnit): PlayerStateListener?
}
