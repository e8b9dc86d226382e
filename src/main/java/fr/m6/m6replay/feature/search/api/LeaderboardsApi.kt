/*
 * Declares a Retrofit call that fetches a platform's top videos of the day as a raw response body,
 * filtered by csa, device and type.
 */
package fr.m6.m6replay.feature.search.api

import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface LeaderboardsApi {
    /**
     * The skip and max arguments become the offset and limit query parameters.
     */
    @GET("leaderboard/platforms/{platform}/videos/topday")
    fun getTopDayVideos(
        @Path("platform") platformCode: String,
        @Query("with") deviceType: String,
        @Query("csa") csa: String,
        @Query("offset") skip: Int,
        @Query("limit") max: Int,
        @Query("type") type: String
        ): Single<Response<ResponseBody>>
}
