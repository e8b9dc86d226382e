/*
 * Retrofit interface for the consents of one user, addressed by platform code and uid. It offers a
 * GET that returns the raw response body and a POST whose body is a string-keyed map. Each call
 * carries an AuthenticationRequest as an OkHttp request tag.
 */
package fr.m6.m6replay.feature.gdpr.api

import fr.m6.m6replay.common.api.cache.PermanentCache
import app.authentication.model.AuthenticationRequest as AuthenticationTag
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Tag

interface ConsentApi {
    @GET("platforms/{platform}/users/{uid}/consents")
    @PermanentCache
    fun getConsentInfo(
        @Tag authenticationTag: AuthenticationTag,
        @Path("platform") platform: String,
        @Path("uid") uid: String
    ): Single<Response<ResponseBody>>

    @POST("platforms/{platform}/users/{uid}/consents")
    fun updateConsentInfo(
        @Tag authenticationTag: AuthenticationTag,
        @Path("platform") platform: String,
        @Path("uid") uid: String,
        @Body consents: Map<String, @JvmSuppressWildcards Any>
    ): Completable
}
