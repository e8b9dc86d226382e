/*
 * Unsubscribes a user from an interest through the users server, sending the app id, the uid and
 * the interest id.
 */
package fr.m6.m6replay.feature.interests.domain.usecase

import fr.m6.m6replay.feature.interests.data.api.InterestsUsersServer
import fr.m6.m6replay.common.usecase.UseCase
import io.reactivex.rxjava3.core.Completable

/**
 * Unsubscribes a user from an interest through the users server.
 */
class RemoveInterestUseCase(val usersServer: InterestsUsersServer) : UseCase<RemoveInterestUseCase.Param, Completable> {

    override fun execute(param: Param): Completable =
        usersServer.service.unsubscribeInterest(usersServer.appId, param.uid, param.interestId)

    /**
     * Unlike subscription, the interest id is passed as a plain argument, not inside a body.
     */
    data class Param(val uid: String, val interestId: Int)
}
