/*
 * Retrofit service for interests within a platform. It lists a root service's interests page by
 * page, and reads, adds and removes one user's interest subscriptions. Every endpoint carries
 * JwtAuthentication, and results come back as RxJava 3 Single or Completable.
 */
package app.interests.api

import fr.m6.m6replay.feature.authentication.jwt.JwtAuthentication
import fr.m6.m6replay.feature.interests.data.api.InterestsUsersServer
import fr.m6.m6replay.feature.interests.data.model.Interest
import io.reactivex.rxjava3.core.Single
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface InterestsApi {

    /**
     * offset and limit go into the query string, for example ?offset=20&limit=10, while
     * platformCode and rootServiceCode fill the path.
     */
    @JwtAuthentication
    @GET("platforms/{platformCode}/services/{rootServiceCode}/interests")
    fun getInterests(
        @Path("platformCode") platformCode: String,
        @Path("rootServiceCode") rootServiceCode: String,
        @retrofit2.http.Query("offset") offset: Int,
        @retrofit2.http.Query("limit") limit: Int
    ): Single<List<Interest>>


    /**
     * Removes one subscription, addressed by its integer interest id in the path, and yields only
     * completion or an error with no body.
     */
    @JwtAuthentication
    @DELETE("platforms/{platformCode}/users/{uid}/interestsubscriptions/{interestId}")
    fun unsubscribeInterest(
        @Path("platformCode") platformCode: String,
        @Path("uid") uid: String,
        @Path("interestId") interestId: Int
    ): io.reactivex.rxjava3.core.Completable

    /**
     * Returns only the integer ids of the subscribed interests, not full Interest objects.
     */
    @JwtAuthentication
    @GET("platforms/{platformCode}/users/{uid}/interestsubscriptions")
    fun getSubscribedInterestIds(
        @Path("platformCode") platformCode: String,
        @Path("uid") uid: String
    ): Single<List<Int>>

    /**
     * POSTs a BodyAddInterest as the request body to the same collection path that
     * getSubscribedInterestIds reads.
     */
    @JwtAuthentication
    @POST("platforms/{platformCode}/users/{uid}/interestsubscriptions")
    fun subscribeInterest(
        @Path("platformCode") platformCode: String,
        @Path("uid") uid: String,
        @retrofit2.http.Body body: InterestsUsersServer.BodyAddInterest
    ): io.reactivex.rxjava3.core.Completable
}
