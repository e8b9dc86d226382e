package fr.m6.m6replay.feature.profiles.usecase

import fr.m6.m6replay.feature.profiles.data.api.ProfileServer
import app.session.SessionSource
import fr.m6.m6replay.common.exception.UserNotLoggedException
import fr.m6.m6replay.common.usecase.UseCase
import io.reactivex.rxjava3.core.Completable

/**
 * Deletes a profile (param is its uid) of the current session's user, through the profile server.
 */
class DeleteProfileUseCase(
        val profileServer: ProfileServer,
        val userManager: SessionSource
) : UseCase<String, Completable> {

    /**
     * Without a user uid, no request is built and the delete fails with UserNotLoggedException.
     */
    override fun execute(param: String): Completable {
        val uid = userManager.currentUserInfo()?.uid ?: return Completable.error(UserNotLoggedException())
        return profileServer.service.deleteProfile(profileServer.appId, uid, param)
            .compose(profileServer.ResponseTransformer(uid))
            .ignoreElement()
    }
}
