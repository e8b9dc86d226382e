package app.time

import clock.AppRatingSettings
import java.util.TimeZone

/**
 * Provides the current time and the time zones used by the app.
 */
interface TimeRepository : AppRatingSettings {

    /**
     * Exposed alongside currentTimeMillis, which comes from AppRatingSettings.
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
