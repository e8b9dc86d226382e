/*
 * Collects live layouts: getLiveLayouts asks each factory that isEnabled accepts, in list order,
 * for a layout and keeps only the non-null results.
 */
package app.layout.factory

import common.BaseComponent
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.replay.PlayableLiveUnit

class LiveUnitProvider : BaseComponent() {
    var factories: ArrayList<LiveUnitFactory>? = null

    fun getLiveLayouts(service: Service, liveUnit: PlayableLiveUnit): List<PlayerStateListener> {
        val stateListeners = ArrayList<PlayerStateListener>()
        // A null factories list yields an empty result rather than an error.
        factories?.forEach { factory ->
            if (isEnabled(factory)) {
                val stateListener = factory.createLiveLayout(service, liveUnit)
                stateListener?.let {
                    stateListeners.add(it)
                }
            }
        }
        return stateListeners
    }

    /**
     * JvmField exposes INSTANCE as a static field to Java callers.
     */
    companion object {
        /**
         * The one provider: the application adds its live factories here and every live player
         * reads them.
         */
        @JvmField
        val INSTANCE = LiveUnitProvider()
    }
}
