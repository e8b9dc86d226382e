package fr.m6.m6replay.feature.profiles.usecase

import fr.m6.m6replay.feature.profiles.data.api.ProfileServer
import app.session.SessionSource
import fr.m6.m6replay.common.usecase.UseCase

/**
 * Works from the profile server and the current session's user.
 */
class DeleteProfileUseCase(
        private val profileServer: ProfileServer,
        private val userManager: SessionSource
) : UseCase
