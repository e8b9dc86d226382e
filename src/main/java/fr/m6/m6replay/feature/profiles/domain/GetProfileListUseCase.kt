package fr.m6.m6replay.feature.profiles.domain

import fr.m6.m6replay.common.exception.UserNotLoggedException
import fr.m6.m6replay.feature.profiles.data.api.ProfileServer
import fr.m6.m6replay.feature.profiles.data.model.Profile
import io.reactivex.Observable
import app.session.SessionSource
import fr.m6.m6replay.common.usecase.NoParamUseCase

class GetProfileListUseCase(
        private val profileServer: ProfileServer,
        private val userManager: SessionSource
) : NoParamUseCase<Observable<List<Profile>>> {

    /**
     * Reads the session once, when execute() is called, so a later login or logout does not affect the
     * returned stream.
     */
    override fun execute(): Observable<List<Profile>> {
        val observable: Observable<List<Profile>>
        val userInfo = userManager.currentUserInfo()
        val uid = userInfo?.uid
        if (uid != null) {
            // Emits the cached profile list first, then the list fetched from the server.
            observable = profileServer.fetchProfile(uid)
                    .startWith(profileServer.profilesSubject.value)
        } else {
            // Without a uid, fails on subscribe instead of calling the server.
            observable = Observable.error(UserNotLoggedException())
        }
        return observable
    }
}
