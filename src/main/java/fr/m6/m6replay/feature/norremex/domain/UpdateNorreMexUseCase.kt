package fr.m6.m6replay.feature.norremex.domain

import app.session.SessionSource
import fr.m6.m6replay.feature.norremex.data.api.NorreMexServer
import fr.m6.m6replay.common.usecase.UseCase
import io.reactivex.rxjava3.core.Completable
import timing.Callback

/**
 * Takes a Boolean and a String and returns a Completable that completes or errors.
 */
class UpdateNorreMexUseCase(
    private val server: NorreMexServer,
    private val userManager: SessionSource,
    private val layoutInvalidationTimeReporter: Callback
) :
    UseCase<Boolean, String, Completable> {

   /**
    * Raised for an update attempted without an authenticated session.
    */
   class NotAuthenticatedException : Exception("The user should be authenticated to perform a parental filter update!") {

    }
}
