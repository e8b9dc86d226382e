package fr.m6.m6replay.feature.norremex.domain

import app.session.SessionSource
import fr.m6.m6replay.feature.norremex.data.api.NorreMexServer
import fr.m6.m6replay.common.usecase.UseCase
import io.reactivex.rxjava3.core.Completable
import timing.Callback

/**
 * Turns the setting on or off (param) for the current user. A successful update invalidates the
 * layouts, whose content depends on it.
 */
class UpdateNorreMexUseCase(
    private val server: NorreMexServer,
    private val userManager: SessionSource,
    private val layoutInvalidationTimeReporter: Callback
) :
    UseCase<Boolean, Completable> {

    /**
     * Without a current user uid, the update fails with NotAuthenticatedException rather than
     * calling the server.
     */
    override fun execute(param: Boolean): Completable {
        val uid = userManager.currentUserInfo()?.uid
            ?: return Completable.error(NotAuthenticatedException())
        return server.service.updateNorreMex(server.appId, uid, param)
            .doOnComplete { layoutInvalidationTimeReporter.onElapsed() }
    }

   /**
    * Raised for an update attempted without an authenticated session.
    */
   class NotAuthenticatedException : Exception("The user should be authenticated to perform a parental filter update!") {

    }
}
