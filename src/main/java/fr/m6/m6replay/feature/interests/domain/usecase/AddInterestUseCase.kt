/*
 * Subscribes a user to an interest by calling the users server's service with its app id, the uid
 * and a body holding the interest id.
 */
package fr.m6.m6replay.feature.interests.domain.usecase

import fr.m6.m6replay.feature.interests.data.api.InterestsUsersServer
import fr.m6.m6replay.common.usecase.UseCase
import io.reactivex.rxjava3.core.Completable

/**
 * Subscribes a user to an interest through the users server.
 */
class AddInterestUseCase(val usersServer: InterestsUsersServer) : UseCase<AddInterestUseCase.Param, Completable> {

    override fun execute(param: Param): Completable =
        usersServer.service.subscribeInterest(
            usersServer.appId,
            param.uid,
            InterestsUsersServer.BodyAddInterest(param.interestId)
        )

    /**
     * Both values are passed on unchanged, with interestId wrapped in the request body.
     */
    data class Param(val uid: String, val interestId: Int)
}
