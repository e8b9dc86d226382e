/*
 * Works like DateAdapter for nullable @DateInSeconds fields: seconds become milliseconds and back,
 * and a JSON null stays null in both directions.
 */
package fr.m6.m6replay.feature.premium.data.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.concurrent.TimeUnit

class NullableDateAdapter {

    @DateInSeconds
    @FromJson
    fun fromJson(date: Int?): Long? {
        return if (date != null) {
            TimeUnit.SECONDS.toMillis(date.toLong())
        } else {
            null
        }
    }

    @ToJson
    fun toJson(@DateInSeconds dateMs: Long?): Int? {
        return if (dateMs != null) {
            // Truncates toward zero, so 2999 ms is written as 2.
            TimeUnit.MILLISECONDS.toSeconds(dateMs).toInt()
        } else {
            null
        }
    }
}
