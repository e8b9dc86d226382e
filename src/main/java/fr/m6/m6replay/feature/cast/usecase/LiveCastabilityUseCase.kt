package fr.m6.m6replay.feature.cast.usecase

import app.cast5.LiveCastabilityCheck
import app.premium.subscription.AuthenticationRepository
import fr.m6.m6replay.feature.cast.api.CastServer
import fr.m6.m6replay.feature.geolocation.usecase.CheckGeolocationUseCase
import fr.m6.m6replay.model.live.TvProgram
import io.reactivex.rxjava3.core.Single

/**
 * Tells whether a live program can be cast: live must be a castable content type, the user must
 * be inside the program's areas, and the cast middleware must accept the live.
 */
class LiveCastabilityUseCase(
    @JvmField val geolocationUseCase: CheckGeolocationUseCase,
    @JvmField val castServer: CastServer,
    @JvmField val authenticationStrategy: AuthenticationRepository
) {
    /**
     * The checks run on each subscription (see LiveCastabilityCheck), so the config and the user
     * are read when the answer is needed.
     */
    fun execute(tvProgram: TvProgram): Single<LiveCastabilityErrorType> =
        Single.defer(LiveCastabilityCheck(!isLiveCastable(), this, tvProgram))

    /**
     * "castableContentTypes" lists the castable types ("vi", "vc", "live", "playlist"); a missing
     * list allows none.
     */
    private fun isLiveCastable(): Boolean {
        val types = castServer.config.getJsonArray("castableContentTypes") ?: return false
        return (0 until types.length()).any { types.optString(it) == "live" }
    }
}
