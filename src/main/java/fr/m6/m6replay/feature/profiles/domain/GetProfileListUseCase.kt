package fr.m6.m6replay.feature.profiles.domain

import fr.m6.m6replay.common.exception.UserNotLoggedException
import fr.m6.m6replay.feature.profiles.data.api.ProfileServer
import fr.m6.m6replay.feature.profiles.data.model.Profile
import io.reactivex.rxjava3.core.Observable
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
            // Emits the cached profile list first (when there is one), then the list fetched from
            // the server, which fetchProfile publishes to profilesSubject, and each list published
            // after it (a profile added or edited).
            val fetched = profileServer.fetchProfile(uid)
                    .andThen(profileServer.profilesSubject)
            observable = profileServer.profilesSubject.value?.let { fetched.startWithItem(it) } ?: fetched
        } else {
            // Without a uid, fails on subscribe instead of calling the server.
            observable = Observable.error(UserNotLoggedException())
        }
        return observable
    }
}
