/*
 * Declares a Retrofit endpoint that posts a map body under gelf/log for the given platform and
 * category, sending the token as a query parameter.
 */
package logging

import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface LogService {

    @POST("gelf/log/{platform}/{category}")
    fun sendLog(
            @Path("platform") platform: String,
            @Path("category") category: String,
            @Query("token") token: String,
            @retrofit2.http.Body body: Map<String, @JvmSuppressWildcards Any?>
    ): io.reactivex.rxjava3.core.Completable
}
