/*
 * Declares Retrofit endpoints to list, add, update and delete a user's profiles and to fetch
 * avatars by section, all under platforms/{platformCode}/users/{uid} and marked with
 * JwtAuthentication. Each call returns a Single of a Retrofit Response, so non-success HTTP
 * statuses arrive as values to inspect rather than as stream errors.
 */
package fr.m6.m6replay.feature.profiles.data.api

import fr.m6.m6replay.feature.authentication.jwt.JwtAuthentication
import fr.m6.m6replay.feature.profiles.data.model.Profile

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface ProfileApi {

    @GET("platforms/{platformCode}/users/{uid}/profiles")
    @JwtAuthentication
    fun getProfileList(
        @Path("platformCode") platformCode: String,
        @Path("uid") uid: String
    ): Single<Response<List<Profile>>>

    /**
     * The write calls return only the raw body, so callers judge success from the Response status.
     */
    @DELETE("platforms/{platformCode}/users/{uid}/profiles/{profileUid}")
    @JwtAuthentication
    fun deleteProfile(
        @Path("platformCode") platformCode: String,
        @Path("uid") uid: String,
        @Path("profileUid") profileUid: String
    ): Single<Response<ResponseBody>>

    @GET("platforms/{platformCode}/users/{uid}/avatars/{avatarSection}")
    @JwtAuthentication
    fun getAvailableAvatars(
        @Path("platformCode") platformCode: String,
        @Path("uid") uid: String,
        @Path("avatarSection") avatarSection: String
    ): Single<Response<List<Profile.Avatar>>>

    /**
     * Update PUTs to one profile's path while add POSTs to the collection, and both send the same
     * BodyEditProfile.
     */
    @PUT("platforms/{platformCode}/users/{uid}/profiles/{profileUid}")
    @JwtAuthentication
    fun updateProfile(
        @Path("platformCode") platformCode: String,
        @Path("uid") uid: String,
        @Path("profileUid") profileUid: String,
        @Body body: ProfileServer.BodyEditProfile
    ): Single<Response<ResponseBody>>

    @POST("platforms/{platformCode}/users/{uid}/profiles")
    @JwtAuthentication
    fun addProfile(
        @Path("platformCode") platformCode: String,
        @Path("uid") uid: String,
        @Body body: ProfileServer.BodyEditProfile
    ): Single<Response<ResponseBody>>
}
