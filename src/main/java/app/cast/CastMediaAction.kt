package app.cast

import androidx.lifecycle.LiveData
import com.google.android.gms.cast.framework.media.RemoteMediaClient.MediaChannelResult
import fr.m6.m6replay.feature.cast.CastController
import fr.m6.m6replay.model.replay.Media

/**
 * Captures media and position now; the media is cast only when invoked.
 */
class CastMediaAction(val castController: CastController, val media: Media, val positionMs: Long) :
    Function0<LiveData<MediaChannelResult?>> {
    override fun invoke(): LiveData<MediaChannelResult?> = castController.playMedia(media, positionMs)
}
