package app.time

import fr.m6.m6replay.feature.time.model.TimeModel
import g40.f_2

/**
 * Fetches the current time from the server.
 */
interface TimeApi {

    /**
     * Requests the server root; random is sent as the _rnd query parameter.
     */
    @f_2("/")
    fun fetchTime(@g40.t_2("_rnd") random: Int) : g10.t_2<TimeModel>
}
