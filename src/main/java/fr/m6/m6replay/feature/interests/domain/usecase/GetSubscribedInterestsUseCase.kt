package fr.m6.m6replay.feature.interests.domain.usecase

import fr.m6.m6replay.feature.interests.data.api.InterestsUsersServer
import fr.m6.m6replay.common.usecase.UseCase
import io.reactivex.rxjava3.core.Single

/**
 * Fetches the ids of the interests a user (param is the uid) subscribed to.
 */
class GetSubscribedInterestsUseCase(
    val server: InterestsUsersServer
) : UseCase<String, Single<List<Int>>> {

    override fun execute(param: String): Single<List<Int>> =
        server.service.getSubscribedInterestIds(server.appId, param)
}
