package app.cast

import androidx.lifecycle.LiveData
import com.google.android.gms.cast.framework.media.RemoteMediaClient.MediaChannelResult
import fr.m6.m6replay.feature.cast.CastController
import fr.m6.m6replay.model.Service

/**
 * Captures the service now; its live is cast on each invoke.
 */
class CastServiceAction(val castController: CastController, val service: Service) :
    Function0<LiveData<MediaChannelResult?>> {
    override fun invoke(): LiveData<MediaChannelResult?> = castController.playLive(service)
}
