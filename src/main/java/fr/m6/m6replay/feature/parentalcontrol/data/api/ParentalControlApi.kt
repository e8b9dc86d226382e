/*
 * Retrofit endpoints for a user's parental restriction, addressed by platform code and uid, each
 * marked JwtAuthentication.
 */
package fr.m6.m6replay.feature.parentalcontrol.data.api

import fr.m6.m6replay.feature.authentication.jwt.JwtAuthentication
import fr.m6.m6replay.feature.parentalcontrol.data.model.CheckCodeRequestBody
import fr.m6.m6replay.feature.parentalcontrol.data.model.ParentalRestriction
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ParentalControlApi {
    /**
     * Emits the body converted to ParentalRestriction; a non-2xx status fails the Single.
     */
    @JwtAuthentication
    @GET("platforms/{platformCode}/users/{uid}/parentalRestriction")
    fun updateProfile(@Path("platformCode") platformCode: String, @Path("uid") uid: String): Single<ParentalRestriction>

    /**
     * Emits the raw Response, so non-2xx statuses arrive as values for the caller to check.
     */
    @JwtAuthentication
    @POST("platforms/{platformCode}/users/{uid}/parentalRestriction/checkCode")
    fun checkParentalCode(@Path("platformCode") platformCode: String,
                          @Path("uid") uid: String,
                          @Body checkCodeRequestBody: CheckCodeRequestBody): Single<Response<ResponseBody>>
}
