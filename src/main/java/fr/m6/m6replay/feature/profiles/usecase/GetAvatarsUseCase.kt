package fr.m6.m6replay.feature.profiles.usecase

import fr.m6.m6replay.feature.profiles.data.api.ProfileServer
import app.session.SessionSource
import app.text2.StringTransform

/**
 * resourceProvider turns an avatar category type into its displayed title. The update-avatar
 * view model runs the request itself with these three.
 */
class GetAvatarsUseCase(
        val profileServer: ProfileServer,
        val userManager: SessionSource,
        val resourceProvider: StringTransform
)
