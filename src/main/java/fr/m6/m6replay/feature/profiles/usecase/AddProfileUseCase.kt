package fr.m6.m6replay.feature.profiles.usecase

import app.account.AccountRepository
import fr.m6.m6replay.feature.profiles.data.api.ProfileServer
import fr.m6.m6replay.feature.profiles.data.model.Profile
import fr.m6.m6replay.common.exception.UserNotLoggedException
import fr.m6.m6replay.common.usecase.UseCase
import io.reactivex.rxjava3.core.Completable

class AddProfileUseCase(
        private val profileServer: ProfileServer,
        private val gigyaManager: AccountRepository
) : UseCase<AddProfileUseCase.Param, Completable> {

    /**
     * Creates the profile for the current account. Without an account or an account uid, no
     * request is built and the add fails with UserNotLoggedException; a refused request fails with
     * the server's ProfileApiErrorException.
     */
    override fun execute(param: Param): Completable {
        val uid = gigyaManager.account?.sessionToken ?: return Completable.error(UserNotLoggedException())
        return profileServer.service
            .createProfile(
                profileServer.appId,
                uid,
                ProfileServer.BodyEditProfile(
                    param.username,
                    param.profileType == Profile.Type.KID,
                    param.birthdate,
                    param.gender,
                    param.avatarId
                )
            )
            .compose(profileServer.ResponseTransformer(uid))
            .ignoreElement()
    }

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
