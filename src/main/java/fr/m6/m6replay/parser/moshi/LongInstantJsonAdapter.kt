/*
 * Lets Moshi map a JSON number of epoch milliseconds to an Instant and back, dropping any
 * precision finer than a millisecond.
 */
package fr.m6.m6replay.parser.moshi

import java.time.Instant
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class LongInstantJsonAdapter {

    @FromJson
    fun fromJson(timestampMillis: Long): Instant {
        return Instant.ofEpochMilli(timestampMillis)
    }

    @ToJson
    fun toJson(instant: Instant): Long {
        return instant.toEpochMilli()
    }
}
