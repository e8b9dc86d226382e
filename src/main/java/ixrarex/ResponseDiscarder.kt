/*
 * A response handler that ignores every response it receives.
 */
package ixrarex

import http.Response

internal object ResponseDiscarder : (Response) -> Unit {
    override fun invoke(response: Response) {}
}
