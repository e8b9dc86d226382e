/*
 * Decodes a value from an already open reader, with optional response context.
 */
package app.parser

import fr.m6.m6replay.parser.HttpResponse
import fr.m6.m6replay.parser.SimpleJsonReader

fun interface JsonBodyReader<T> {

    @Throws(Exception::class)
    fun readBody(reader: SimpleJsonReader, context: HttpResponse?): T
}
