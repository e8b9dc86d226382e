/*
 * Decodes a value straight from a byte source, with optional response context.
 */
package app.parser

import fr.m6.m6replay.parser.HttpResponse
import okio.BufferedSource

fun interface JsonDecoder<T> {

    @Throws(Exception::class)
    fun parse(source: BufferedSource, context: HttpResponse?): T

}
