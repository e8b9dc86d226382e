package norremex

import fr.m6.m6replay.feature.norremex.data.model.NorreMex
import g10.t_2
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * API for the parental filter
 */

interface NorreMexApi {

    /**
     * Sends the flag as the URL-encoded form field parental_filter, not as a JSON body.
     */
    @FormUrlEncoded
    @POST("platforms/{platformCode}/users/{uid}/norremex")
    @g7.a_2
    fun updateNorreMex(
        @Path("platformCode") platformCode: String,
        @Path("uid") uid: String,
        @Field("parental_filter") isEnabled: Boolean
    ): g10.a_2

    /**
     * Reads the filter for the same user path that the update call writes.
     */
    @GET("platforms/{platformCode}/users/{uid}/norremex")
    @g7.a_2
    fun getNorreMex(
        @Path("platformCode") platformCode: String,
        @Path("uid") uid: String
    ): t_2<NorreMex>
}
