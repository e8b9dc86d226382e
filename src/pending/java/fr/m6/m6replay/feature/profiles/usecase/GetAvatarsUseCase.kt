package fr.m6.m6replay.feature.profiles.usecase

import fr.m6.m6replay.feature.profiles.data.api.ProfileServer
import app.session.SessionSource
import app.text2.StringTransform
import fr.m6.m6replay.common.usecase.UseCase

/**
 * resourceProvider turns an avatar category type into its displayed title.
 */
class GetAvatarsUseCase(
        private val profileServer: ProfileServer,
        private val userManager: SessionSource,
        private val resourceProvider: StringTransform
) : UseCase
