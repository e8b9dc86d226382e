/*
 * Declares Retrofit calls that read and update a user's norremex setting, addressed by platform
 * code and user id, both marked JwtAuthentication. The update sends its flag as a form-encoded
 * field and completes without a body, while the read emits a NorreMex.
 */
package norremex

import fr.m6.m6replay.feature.authentication.jwt.JwtAuthentication
import fr.m6.m6replay.feature.norremex.data.model.NorreMex
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * API for the parental filter
 */

interface NorreMexApi {

    @FormUrlEncoded
    @POST("platforms/{platformCode}/users/{uid}/norremex")
    @JwtAuthentication
    fun updateNorreMex(
        @Path("platformCode") platformCode: String,
        @Path("uid") uid: String,
        @Field("parental_filter") isEnabled: Boolean
    ): io.reactivex.rxjava3.core.Completable

    @GET("platforms/{platformCode}/users/{uid}/norremex")
    @JwtAuthentication
    fun getNorreMex(
        @Path("platformCode") platformCode: String,
        @Path("uid") uid: String
    ): Single<NorreMex>
}
