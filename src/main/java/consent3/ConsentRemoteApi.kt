/*
 * Retrofit endpoints for one user's consents on a platform. The GET call returns a DeviceConsent
 * and is marked for permanent caching under "deviceconsent". The POST call sends a map body and
 * completes. Both calls are marked for JWT authentication.
 */
package consent3

import fr.m6.m6replay.feature.authentication.jwt.JwtAuthentication
import fr.m6.m6replay.common.api.cache.PermanentCache
import consent4.DeviceConsent
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ConsentRemoteApi {
    /**
     * appKey fills {platform} and uuid fills {uid}. The POST below uses the same path.
     */
    @GET("platforms/{platform}/users/{uid}/consents")
    @PermanentCache(key = "deviceconsent")
    @JwtAuthentication
    fun fetchConsents(@Path("platform") appKey: String,
                      @Path("uid") uuid: String): Single<DeviceConsent>

    @POST("platforms/{platform}/users/{uid}/consents")
    @JwtAuthentication
    fun saveConsents(@Path("platform") appKey: String,
                     @Path("uid") uuid: String,
                     @retrofit2.http.Body deviceConsentDto: Map<String, @JvmSuppressWildcards Any>): io.reactivex.rxjava3.core.Completable
}
