package app.cast

import fr.m6.m6replay.feature.cast.CastController
import fr.m6.m6replay.model.Service

/**
 * Captures the service now; castService runs only on each invoke.
 */
class CastServiceAction(val castController: CastController, val service: Service) :
    Function0<CastError?> {
    override fun invoke() = castController.castService(service)
}
