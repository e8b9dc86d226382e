package fr.m6.m6replay.feature.profiles.usecase

import app.account.AccountRepository
import fr.m6.m6replay.feature.profiles.data.api.ProfileServer
import fr.m6.m6replay.feature.profiles.data.model.Profile
import functional.Function2

class AddProfileUseCase(
        private val profileServer: ProfileServer,
        private val gigyaManager: AccountRepository
) : Function2 {

    /**
     * Username and type are required. Birthdate, gender and avatar may be null.
     */
    data class Param(
            val username: String,
            val profileType: Profile.Type,
            val birthdate: String?,
            val gender: String?,
            val avatarId: String?
    )
}
