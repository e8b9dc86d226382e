package fr.m6.m6replay.parser

/**
 * Specialized interface for parsing JSON bodies with a pull parser
 */
interface JsonPullParser<out T> {
    @Throws(Exception::class)
    fun parse(reader: SimpleJsonReader, response: HttpResponse): T
}
