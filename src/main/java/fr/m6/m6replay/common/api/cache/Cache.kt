/*
 * Contract for a cache that looks up and stores OkHttp responses.
 */
package fr.m6.m6replay.common.api.cache

import java.io.IOException

import okhttp3.Request
import okhttp3.Response

interface Cache {
    fun get(request: Request): Response?

    @Throws(IOException::class)
    fun put(key: String?, response: Response): Response
}
