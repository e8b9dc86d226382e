package consent3

import auth.Auth
import cache.Cacheable
import consent4.DeviceConsent
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ConsentRemoteApi {
    /**
     * Both calls share one path, with {platform} filled from appKey and {uid} from uuid; fetches
     * are cached under deviceconsent.
     */
    @GET("platforms/{platform}/users/{uid}/consents")
    @Cacheable(key = "deviceconsent")
    @Auth
    fun fetchConsents(@Path("platform") appKey: String,
                      @Path("uid") uuid: String): Single<DeviceConsent>

    /**
     * Same path as fetchConsents; the consent body is sent as a map.
     */
    @POST("platforms/{platform}/users/{uid}/consents")
    @Auth
    fun saveConsents(@Path("platform") appKey: String,
                     @Path("uid") uuid: String,
                     @retrofit2.http.Body deviceConsentDto: Map<String, @JvmSuppressWildcards Any>): io.reactivex.rxjava3.core.Completable
}
