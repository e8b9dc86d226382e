/*
 * Bundles a profile server and a session source; it defines no methods.
 */
package fr.m6.m6replay.feature.profiles.domain

import fr.m6.m6replay.feature.profiles.data.api.ProfileServer
import app.session.SessionSource

class GetProfileUseCase(
        val profileServer: ProfileServer,
        val userManager: SessionSource
)
