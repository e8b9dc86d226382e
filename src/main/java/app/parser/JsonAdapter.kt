/*
 * Parsing entry point: parse wraps the byte source in a MoshiSimpleJsonReader, passes it to the
 * subclass's readBody, and closes it through use even if readBody throws.
 */
package app.parser

import fr.m6.m6replay.parser.HttpResponse
import com.squareup.moshi.JsonReader
import fr.m6.m6replay.parser.MoshiSimpleJsonReader
import okio.BufferedSource

abstract class JsonAdapter<T> : JsonDecoder<T>, JsonBodyReader<T> {

    @Throws(Exception::class)
    final override fun parse(source: BufferedSource, context: HttpResponse?): T {
        val reader = MoshiSimpleJsonReader(JsonReader.of(source))
        return reader.use {
            readBody(it, context)
        }
    }
}
