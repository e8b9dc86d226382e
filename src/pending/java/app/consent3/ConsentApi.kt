package app.consent3

import app.auth.Authorized
import app.cache.Cached
import ixvizo.IxviZo
import retrofit2.http.Path

interface ConsentApi {

    @Authorized
    @retrofit2.http.GET("platforms/{platform}/users/{uid}/consents")
    @Cached(key = "ixvizo")
    fun getConsents(
        @Path("platform") platform: String,
        @Path("uid") userId: String
    ): io.reactivex.rxjava3.core.Single<IxviZo>

    /**
     * Sends the consents as a raw map body.
     */
    @Authorized
    @retrofit2.http.POST("platforms/{platform}/users/{uid}/consents")
    fun postConsents(
        @Path("platform") platform: String,
        @Path("uid") userId: String,
        @retrofit2.http.Body consents: Map<String, Any>
    ): io.reactivex.rxjava3.core.Completable
}
