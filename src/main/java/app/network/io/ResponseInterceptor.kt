/*
 * Hooks to observe a request, rewrite its response, or return a cached one.
 */
package app.network.io

import okhttp3.Request
import okhttp3.Response

interface ResponseInterceptor {

    fun onRequest(value: Request)

    fun onResponse(value: Response): Response

    fun cachedResponse(value: Request): Response?
}
