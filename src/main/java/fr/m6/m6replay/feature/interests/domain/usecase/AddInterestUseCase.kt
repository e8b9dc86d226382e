package fr.m6.m6replay.feature.interests.domain.usecase

import fr.m6.m6replay.feature.interests.data.api.InterestsUsersServer
import fr.m6.m6replay.common.usecase.UseCase

/**
 * Its only dependency is the users server.
 */
class AddInterestUseCase(private val usersServer: InterestsUsersServer) : UseCase
