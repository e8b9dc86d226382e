package fr.m6.m6replay.feature.interests.domain.usecase

import fr.m6.m6replay.common.inject.annotation.CustomerParameter
import fr.m6.m6replay.feature.interests.data.api.InterestsMiddlewareServer
import fr.m6.m6replay.feature.interests.data.model.Interest
import fr.m6.m6replay.common.usecase.NoParamUseCase
import io.reactivex.rxjava3.core.Single

/**
 * Fetches the interests of the root service. rootServiceCode comes through the CustomerParameter
 * qualifier.
 */
class GetInterestsUseCase(
    val server: InterestsMiddlewareServer,
    @CustomerParameter
    val rootServiceCode: String
) : NoParamUseCase<Single<List<Interest>>> {

    // One page from the start, with the limit the interests screen asks for.
    override fun execute(): Single<List<Interest>> =
        server.service.getInterests(server.appId, rootServiceCode, 0, 99)
}
