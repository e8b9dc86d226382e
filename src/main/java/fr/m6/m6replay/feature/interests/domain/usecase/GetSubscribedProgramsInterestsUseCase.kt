/*
 * Fetches the ids of the interests the authenticated user subscribed to, with no parameter from
 * the caller.
 */
package fr.m6.m6replay.feature.interests.domain.usecase

import app.authentication.model.AuthenticationUserInfoBase
import fr.m6.m6replay.feature.interests.data.api.InterestsUsersServer
import fr.m6.m6replay.common.usecase.NoParamUseCase
import io.reactivex.rxjava3.core.Single

/**
 * Fetches the ids of the interests the authenticated user subscribed to.
 */
class GetSubscribedProgramsInterestsUseCase(
    private val server: InterestsUsersServer,
    private val authenticatedUserInfo: AuthenticationUserInfoBase
) : NoParamUseCase<Single<List<Int>>> {

    /**
     * The uid is read from authenticatedUserInfo on each call rather than stored at construction.
     */
    override fun execute(): Single<List<Int>> =
        server.service.getSubscribedInterestIds(server.appId, authenticatedUserInfo.uid)
}
