package fr.m6.m6replay.feature.parentalcontrol.usecase

import app.session.SessionSource
import fr.m6.m6replay.common.exception.UserNotLoggedException
import fr.m6.m6replay.feature.parentalcontrol.data.api.ParentalControlServer
import fr.m6.m6replay.feature.parentalcontrol.data.model.CheckCodeRequestBody
import fr.m6.m6replay.common.usecase.UseCase
import io.reactivex.rxjava3.core.Completable
import retrofit2.HttpException

/**
 * Checks a parental code (param) against the current user's parental restriction: completes when
 * the server accepts the code, fails otherwise.
 */
class CheckParentalCodeUseCase(
    private val parentalControlServer: ParentalControlServer,
    private val userManager: SessionSource
) : UseCase<String, Completable> {

    /**
     * Without a current user the check fails with UserNotLoggedException and no request is sent.
     * A refused code comes back as an unsuccessful response, which becomes an HttpException.
     */
    override fun execute(param: String): Completable =
        userManager.currentUserInfo()?.uid
            ?.let { uid ->
                parentalControlServer.service
                    .checkCode(parentalControlServer.baseUrl, uid, CheckCodeRequestBody(param))
                    .flatMapCompletable { response ->
                        if (response.isSuccessful) Completable.complete() else Completable.error(HttpException(response))
                    }
            }
            ?: Completable.error(UserNotLoggedException())
}
