package fr.m6.m6replay.feature.parentalcontrol.usecase

import app.session.SessionSource
import fr.m6.m6replay.common.exception.UserNotLoggedException
import fr.m6.m6replay.feature.parentalcontrol.data.api.ParentalControlServer
import fr.m6.m6replay.feature.parentalcontrol.data.model.ParentalRestriction
import fr.m6.m6replay.common.usecase.NoParamUseCase
import io.reactivex.rxjava3.core.Single

/**
 * Supplies the current user's parental restriction as a Single, from the parental control server.
 */
class GetParentalControlUseCase(
    private val parentalControlServer: ParentalControlServer,
    private val userManager: SessionSource
) : NoParamUseCase<Single<ParentalRestriction>> {

    /**
     * The user is read when execute is called. Without a logged-in user there is no restriction to
     * fetch, and the Single fails with UserNotLoggedException.
     */
    override fun execute(): Single<ParentalRestriction> =
        userManager.currentUserInfo()?.uid
            ?.let { uid ->
                parentalControlServer.service.fetchParentalRestriction(parentalControlServer.baseUrl, uid)
            }
            ?: Single.error(UserNotLoggedException())
}
