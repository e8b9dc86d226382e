package fr.m6.m6replay.feature.interests.data.api

import fr.m6.m6replay.feature.authentication.jwt.JwtAuthentication
import fr.m6.m6replay.feature.interests.data.model.Interest
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit API for interests.
 */
interface InterestsApi {

    /**
     * Get the interests of a root service for a given platform
     * @param platformCode The platform code
     * @param rootServiceCode The root service code
     */
    @JwtAuthentication
    @GET("platforms/{platformCode}/services/{rootServiceCode}/interests")
    fun getInterests(
        @Path("platformCode") platformCode: String,
        @Path("rootServiceCode") rootServiceCode: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<List<Interest>>

    /**
     * Get the subscribed interests of a user
     * @param platformCode The platform code
     * @param uid The user id
     */
    @JwtAuthentication
    @GET("platforms/{platformCode}/users/{uid}/interestsubscriptions")
    fun getSubscribedInterests(
        @Path("platformCode") platformCode: String,
        @Path("uid") uid: String
    ): Single<List<Int>>

    /**
     * Add an interest to a user
     * @param platformCode The platform code
     * @param uid The user id
     * @param body The interest to add
     */
    @JwtAuthentication
    @POST("platforms/{platformCode}/users/{uid}/interestsubscriptions")
    fun addInterest(
        @Path("platformCode") platformCode: String,
        @Path("uid") uid: String,
        @Body body: InterestsUsersServer.BodyAddInterest
    ): Completable

    /**
     * Remove an interest from a user
     * @param platformCode The platform code
     * @param uid The user id
     * @param interestId The interest id to remove
     */
    @JwtAuthentication
    @DELETE("platforms/{platformCode}/users/{uid}/interestsubscriptions/{interestId}")
    fun removeInterest(
        @Path("platformCode") platformCode: String,
        @Path("uid") uid: String,
        @Path("interestId") interestId: Int
    ): Completable
}
