package fr.m6.m6replay.feature.parentalcontrol.usecase

import app.callbacks3.MappingFunction2
import app.session.SessionSource
import fr.m6.m6replay.common.exception.UserNotLoggedException
import fr.m6.m6replay.feature.parentalcontrol.data.api.ParentalControlServer
import fr.m6.m6replay.feature.parentalcontrol.data.model.CheckCodeRequestBody
import fr.m6.m6replay.common.usecase.UseCase
import io.reactivex.rxjava3.core.Completable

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
     * The app's mapper reads the answer: a wrong code (400) fails with InvalidParentalCodeException,
     * too many tries (403) with ParentalCodeRetryLimitException, any other failure with an
     * HttpException.
     */
    override fun execute(param: String): Completable =
        userManager.currentUserInfo()?.uid
            ?.let { uid ->
                parentalControlServer.service
                    .checkCode(parentalControlServer.baseUrl, uid, CheckCodeRequestBody(param))
                    .flatMapCompletable { response ->
                        MappingFunction2.httpErrorMapper.apply(response) as Completable
                    }
            }
            ?: Completable.error(UserNotLoggedException())
}
