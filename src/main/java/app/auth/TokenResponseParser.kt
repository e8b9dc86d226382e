/*
 * Reads the "token" string from a JSON object body and skips every other key. It throws an
 * IOException with the HTTP response code when the body is not an object or has no token.
 */
package app.auth

import fr.m6.m6replay.parser.HttpResponse
import app.parser.JsonAdapter
import fr.m6.m6replay.parser.SimpleJsonReader
import java.io.IOException

class TokenResponseParser : JsonAdapter<String>() {

    override fun readBody(reader: SimpleJsonReader, httpResponse: HttpResponse?): String {
        if (reader.optBeginObject()) {
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "token" -> {
                        // Returns at once, so any keys after the token are never read.
                        return reader.nextString()
                    }
                    else -> {
                        reader.skipValue()
                    }
                }
            }

            reader.endObject()
        }

        throw IOException("Token not found, Server returned response code ${httpResponse?.code()}")
    }
}
