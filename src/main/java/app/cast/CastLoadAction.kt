package app.cast

import androidx.lifecycle.LiveData
import com.google.android.gms.cast.framework.media.RemoteMediaClient.MediaChannelResult
import fr.m6.m6replay.feature.cast.CastController

/**
 * Captures the layout entity now; it is cast only when invoked, which returns the load's result.
 */
class CastLoadAction(val castController: CastController, val entityType: String, val entityId: String) :
    Function0<LiveData<MediaChannelResult?>> {
    override fun invoke(): LiveData<MediaChannelResult?> = castController.playLayoutContent(entityType, entityId, 0L)
}
