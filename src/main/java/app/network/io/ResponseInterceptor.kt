package app.network.io

import m30.a0
import m30.d0_2

/**
 * Request and response hooks; onResponse returns a response, which can differ from the one it
 * received.
 */
interface ResponseInterceptor {

    fun onRequest(value: a0)

    fun onResponse(value: d0_2): d0_2

    fun cachedResponse(value: a0): d0_2
}
