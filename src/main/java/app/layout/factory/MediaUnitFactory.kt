package app.layout.factory

import android.content.Context
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.replay.MediaUnit

/**
 * Context and service may be null; a null return makes MediaUnitProvider add nothing.
 */
interface MediaUnitFactory : BaseFactory {
    /**
     * Create a media layout attached to a media unit
     */
    fun createMediaLayout(
        context: Context?,
        mediaUnit: MediaUnit,
        service: Service?,
        isDeviceHighMedia: Boolean
    ): PlayerStateListener?
}
