/*
 * Gathers media layouts by passing the same context, unit, service and flag to each factory that
 * isEnabled accepts, keeping the non-null results in list order.
 */
package app.layout.factory

import android.content.Context
import common.BaseComponent
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.replay.MediaUnit

class MediaUnitProvider : BaseComponent() {
    var factories: ArrayList<MediaUnitFactory>? = null

    fun getMediaLayouts(
        context: Context?,
        mediaUnit: MediaUnit,
        service: Service?,
        isDeviceHighMedia: Boolean
    ): List<PlayerStateListener> {
        val stateListeners = ArrayList<PlayerStateListener>()
        // A null factories list gives an empty result; a null context or service is forwarded
        // unchanged for each factory to handle.
        factories?.forEach { factory ->
            if (isEnabled(factory)) {
                val stateListener =
                    factory.createMediaLayout(context, mediaUnit, service, isDeviceHighMedia)
                stateListener?.let {
                    stateListeners.add(it)
                }
            }
        }
        return stateListeners
    }
}
