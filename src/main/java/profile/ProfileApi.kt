/*
 * Declares authenticated Retrofit endpoints for one user's profiles on a platform: read, update,
 * delete, create and list, plus avatar listing. Every endpoint carries JwtAuthentication and
 * returns the raw Response, so callers inspect HTTP status themselves. Write calls send a
 * BodyEditProfile and return an untyped ResponseBody.
 */
package profile

import retrofit2.Response

import fr.m6.m6replay.feature.authentication.jwt.JwtAuthentication
import fr.m6.m6replay.feature.profiles.data.api.ProfileServer.BodyEditProfile
import fr.m6.m6replay.feature.profiles.data.model.Profile
import fr.m6.m6replay.feature.profiles.data.model.Profile.Avatar

import io.reactivex.rxjava3.core.Single

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface ProfileApi {
    /**
     * Fetches a single profile, identified by platform, user uid and profile uid.
     */
    @GET("platforms/{platformCode}/users/{uid}/profiles/{profileUid}")
    @JwtAuthentication
    fun getProfile(
        @Path("platformCode") platformCode: String,
        @Path("uid") uid: String,
        @Path("profileUid") profileUid: String
    ): Single<Response<Profile>>

    /**
     * Replaces the profile's editable fields with the given body, using the same URL as
     * getProfile.
     */
    @PUT("platforms/{platformCode}/users/{uid}/profiles/{profileUid}")
    @JwtAuthentication
    fun editProfile(
        @Path("platformCode") platformCode: String,
        @Path("uid") uid: String,
        @Path("profileUid") profileUid: String,
        @retrofit2.http.Body bodyEditProfile: BodyEditProfile
    ): Single<Response<okhttp3.ResponseBody>>

    /**
     * Deletes the profile at the same URL, and the response body is left unparsed.
     */
    @DELETE("platforms/{platformCode}/users/{uid}/profiles/{profileUid}")
    @JwtAuthentication
    fun deleteProfile(
        @Path("platformCode") platformCode: String,
        @Path("uid") uid: String,
        @Path("profileUid") profileUid: String
    ): Single<Response<okhttp3.ResponseBody>>

    /**
     * Posts to the collection URL without a profile uid, so the new profile's identity is not part
     * of the request path.
     */
    @POST("platforms/{platformCode}/users/{uid}/profiles")
    @JwtAuthentication
    fun createProfile(
        @Path("platformCode") platformCode: String,
        @Path("uid") uid: String,
        @retrofit2.http.Body bodyEditProfile: BodyEditProfile
    ): Single<Response<okhttp3.ResponseBody>>

    /**
     * Lists all profiles of the user.
     */
    @GET("platforms/{platformCode}/users/{uid}/profiles")
    @JwtAuthentication
    fun getProfiles(
        @Path("platformCode") platformCode: String,
        @Path("uid") uid: String
    ): Single<Response<List<Profile>>>

    /**
     * The avatarsGroup value fills the avatarSection path segment and selects which avatar group
     * is listed.
     */
    @GET("platforms/{platformCode}/users/{uid}/avatars/{avatarSection}")
    @JwtAuthentication
    fun getAvatars(
        @Path("platformCode") platformCode: String,
        @Path("uid") uid: String,
        @Path("avatarSection") avatarsGroup: String
    ): Single<Response<List<Avatar>>>
}
