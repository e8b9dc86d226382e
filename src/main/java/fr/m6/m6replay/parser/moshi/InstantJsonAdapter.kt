/*
 * Lets Moshi turn ISO-8601 strings into an Instant and back; Instant.parse throws on text in any
 * other form.
 */
package fr.m6.m6replay.parser.moshi

import java.time.Instant
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class InstantJsonAdapter {

    @FromJson
    fun fromJson(instantJson: String): Instant {
        return Instant.parse(instantJson)
    }

    @ToJson
    fun toJson(instant: Instant): String {
        return instant.toString()
    }
}
