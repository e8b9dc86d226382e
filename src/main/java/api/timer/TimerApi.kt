/*
 * Declares Retrofit GET calls that put the node, and for the timer a value, into the URL path and
 * the token into the query; each returns a Completable carrying only success or failure.
 */
package api.timer

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface TimerApi {

    @GET("{node}/timer/{value}")
    fun getTimer(
        @Path("node") node: String,
        @Path("value") value: Long,
        @Query("token") idToken: String
    ): io.reactivex.rxjava3.core.Completable

    @GET("{node}/increment")
    fun increment(
        @Path("node") node: String,
        @Query("token") idToken: String,
    ): io.reactivex.rxjava3.core.Completable
}
