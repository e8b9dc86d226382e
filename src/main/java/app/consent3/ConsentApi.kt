/*
 * Declares Retrofit endpoints that read and write one user's consents on a platform, both marked
 * with JwtAuthentication. The read returns an RxJava Single of IxviZo, and the write returns a
 * Completable.
 */
package app.consent3

import fr.m6.m6replay.feature.authentication.jwt.JwtAuthentication
import fr.m6.m6replay.common.api.cache.PermanentCache
import ixvizo.IxviZo
import retrofit2.http.Path

interface ConsentApi {

    /**
     * Retrofit rejects a null path value with IllegalArgumentException, so userId must be set
     * despite its nullable type; the read is tagged PermanentCache with key ixvizo.
     */
    @JwtAuthentication
    @retrofit2.http.GET("platforms/{platform}/users/{uid}/consents")
    @PermanentCache(key = "ixvizo")
    fun getConsents(
        @Path("platform") platform: String,
        @Path("uid") userId: String?
    ): io.reactivex.rxjava3.core.Single<IxviZo>

    @JwtAuthentication
    @retrofit2.http.POST("platforms/{platform}/users/{uid}/consents")
    fun postConsents(
        @Path("platform") platform: String,
        @Path("uid") userId: String?,
        @retrofit2.http.Body consents: Map<String, @JvmSuppressWildcards Any>
    ): io.reactivex.rxjava3.core.Completable
}
