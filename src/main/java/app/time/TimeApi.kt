package app.time

import fr.m6.m6replay.feature.time.model.TimeModel
import retrofit2.http.GET

/**
 * Fetches the current time from the server.
 */
interface TimeApi {

    /**
     * Requests the server root; random is sent as the _rnd query parameter.
     */
    @GET("/")
    fun fetchTime(@retrofit2.http.Query("_rnd") random: Int) : io.reactivex.rxjava3.core.Single<TimeModel>
}
