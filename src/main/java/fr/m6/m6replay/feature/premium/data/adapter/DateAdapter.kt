/*
 * Moshi adapter for fields marked @DateInSeconds that turns JSON integer seconds into epoch
 * milliseconds and back.
 */
package fr.m6.m6replay.feature.premium.data.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.concurrent.TimeUnit

class DateAdapter {

    @DateInSeconds
    @FromJson
    fun fromJson(date: Int): Long {
        return TimeUnit.SECONDS.toMillis(date.toLong())
    }

    @ToJson
    fun toJson(@DateInSeconds dateMs: Long): Int {
        // Sub-second precision is dropped, so 1500 ms is written as 1.
        return TimeUnit.MILLISECONDS.toSeconds(dateMs).toInt()
    }

}
