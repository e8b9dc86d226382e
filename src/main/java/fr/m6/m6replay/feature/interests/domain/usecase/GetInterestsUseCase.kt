package fr.m6.m6replay.feature.interests.domain.usecase

import fr.m6.m6replay.common.inject.annotation.CustomerParameter
import fr.m6.m6replay.feature.interests.data.api.InterestsMiddlewareServer
import fr.m6.m6replay.common.usecase.UseCase

/**
 * rootServiceCode comes through the CustomerParameter qualifier.
 */
class GetInterestsUseCase(
    private val middlewareServer: InterestsMiddlewareServer,
    @CustomerParameter
    private val rootServiceCode: String
) : UseCase
