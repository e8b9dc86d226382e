package fr.m6.m6replay.feature.profiles.usecase

import app.account.AccountRepository
import fr.m6.m6replay.feature.profiles.data.api.ProfileServer
import fr.m6.m6replay.feature.profiles.data.model.Profile
import fr.m6.m6replay.common.usecase.UseCase

class EditProfileUseCase(
        private val profileServer: ProfileServer,
        private val gigyaManager: AccountRepository
) : UseCase {

    /**
     * The profile is identified by profileUid. Birthdate, gender and avatar may be null.
     */
    data class Param(
            val profileUid: String,
            val username: String,
            val profileType: Profile.Type,
            val birthdate: String?,
            val gender: String?,
            val avatarId: String?
    )
}
