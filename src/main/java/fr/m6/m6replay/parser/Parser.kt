package fr.m6.m6replay.parser

import okio.BufferedSource

/**
 * Interface for parsing a response body into a value.
 */
interface Parser<out T> {
    @Throws(Exception::class)

    fun parse(source: BufferedSource, response: HttpResponse): T
}
