/*
 * Reads the token string from a JSON object body and throws an IOException whenever that token is
 * absent.
 */
package fr.m6.m6replay.feature.drm.parser

import fr.m6.m6replay.parser.AbstractJsonPullParser
import fr.m6.m6replay.parser.HttpResponse
import fr.m6.m6replay.parser.SimpleJsonReader

import java.io.IOException

class UpfrontTokenParser : AbstractJsonPullParser<Any?>() {

    override fun parse(reader: SimpleJsonReader, response: HttpResponse): Any? {
        if (reader.optBeginObject()) {
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "token" -> {
                        // Returns on the first token key and leaves later keys unread; for
                        // {"a":1,"token":"x"} the key a is skipped and the result is x.
                        return reader.nextString()
                    }
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
        }
        throw IOException("Token not found")
    }
}
