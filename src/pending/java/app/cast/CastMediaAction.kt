package app.cast

import fr.m6.m6replay.feature.cast.CastController
import fr.m6.m6replay.model.replay.Media

/**
 * Captures media and months now; castMedia runs only when invoked.
 */
class CastMediaAction(val castController: CastController, val media: Media, val months: Long) :
    Function0<CastError?> {
    override fun invoke(): CastError? = castController.castMedia(media, months)
}
