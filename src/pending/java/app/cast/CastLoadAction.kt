package app.cast

import fr.m6.m6replay.feature.cast.CastController

/**
 * Captures its arguments now; loadProgram runs only when invoked, returning its CastError?.
 */
class CastLoadAction(val castController: CastController, val contentId: String, val contentType: String) :
    Function0<CastError?> {
    override fun invoke(): CastError? = castController.loadProgram(contentId, contentType, 2, -1L)
}
