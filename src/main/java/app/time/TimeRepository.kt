package app.time

import fr.m6.m6replay.feature.time.api.ClockRepository
import java.util.TimeZone

/**
 * Provides the current time and the time zones used by the app.
 */
interface TimeRepository : ClockRepository {

    /**
     * Exposed alongside currentTimeMillis, which comes from ClockRepository.
     */
    val clock : io.reactivex.rxjava3.core.Completable

    /**
     * Time zone of the server.
     */
    var serverTimeZone : TimeZone?

    /**
     * Time zone of the phone.
     */
    var localTimeZone : TimeZone?

    fun isClockSynced() : Boolean
}
