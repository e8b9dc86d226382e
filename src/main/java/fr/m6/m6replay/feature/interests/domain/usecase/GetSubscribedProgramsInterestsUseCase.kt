package fr.m6.m6replay.feature.interests.domain.usecase

import app.authentication.model.AuthenticationUserInfoBase
import fr.m6.m6replay.feature.interests.data.api.InterestsUsersServer
import fr.m6.m6replay.common.usecase.UseCase

/**
 * Both arguments are plain constructor parameters, not kept as properties.
 */
class GetSubscribedProgramsInterestsUseCase(
    server: InterestsUsersServer,
    authenticatedUserInfo: AuthenticationUserInfoBase
) : UseCase
