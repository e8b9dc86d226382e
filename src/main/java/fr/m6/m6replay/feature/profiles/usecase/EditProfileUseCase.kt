/*
 * Saves changes to an existing profile of the current account through the profile server. execute
 * takes the account's session token, sends it with the app id, the profile uid and a body built
 * from Param, then passes the response through the server's ResponseTransformer for that token and
 * keeps only completion or error.
 */
package fr.m6.m6replay.feature.profiles.usecase

import app.account.AccountRepository
import fr.m6.m6replay.feature.profiles.data.api.ProfileServer
import fr.m6.m6replay.feature.profiles.data.model.Profile
import fr.m6.m6replay.common.exception.UserNotLoggedException
import fr.m6.m6replay.common.usecase.UseCase
import io.reactivex.rxjava3.core.Completable

class EditProfileUseCase(
        private val profileServer: ProfileServer,
        private val gigyaManager: AccountRepository
) : UseCase<EditProfileUseCase.Param, Completable> {

    /**
     * Saves the profile identified by profileUid for the current account. Without an account or
     * an account uid, no request is built and the save fails with UserNotLoggedException.
     */
    override fun execute(param: Param): Completable {
        // The account is read when execute is called, not when the Completable is subscribed.
        val uid = gigyaManager.account?.sessionToken ?: return Completable.error(UserNotLoggedException())
        // The body's boolean argument is true only for Profile.Type.KID, false for every other
        // type.
        return profileServer.service
            .editProfile(
                profileServer.appId,
                uid,
                param.profileUid,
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

    data class Param(
            val profileUid: String,
            val username: String,
            val profileType: Profile.Type,
            val birthdate: String?,
            val gender: String?,
            val avatarId: String?
    )
}
