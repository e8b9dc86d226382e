/*
 * While enabled, it accepts every request except /error. A startup path disables the filter, and
 * that request and all later ones are rejected until enabled is set again.
 */
package app.filter

import network.HttpRequest

class SessionPathFilter : Interceptor() {

    companion object {
        internal val startupPaths = listOf(
                "/init",
                "/start",
                "/offlineEvents"
        )
    }

    override fun accept(request: HttpRequest): Boolean {
        if (enabled) {
            when (request.path) {
                in startupPaths -> { enabled = false }
                "/error" -> return false
            }
        }
        return enabled
    }

    override fun handle(request: HttpRequest) {}
}
