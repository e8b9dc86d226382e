/*
 * Bridges the raw-body Parser to the JsonPullParser contract by wrapping the source in a Moshi
 * reader that is closed after parsing.
 */
package fr.m6.m6replay.parser

import com.squareup.moshi.JsonReader

import okio.BufferedSource

/**
 * Specialized parser class for parsing JSON bodies
 */
abstract class AbstractJsonPullParser<out T> : Parser<T>, JsonPullParser<T> {
    override fun parse(source: BufferedSource, response: HttpResponse): T =
        MoshiSimpleJsonReader(JsonReader.of(source)).use { reader -> parse(reader, response) }
}
