/*
 * A response handler that throws UbServerError, carrying the original request and the response,
 * for any response.
 */
package ixrarex

import com.lorrovia.sdk.ixrarex.response.UbError
import http.Request
import http.Response

internal class ServerErrorThrower(private val request: Request) : (Response) -> Unit {
    override fun invoke(response: Response) {
        throw UbError.UbServerError(request, response)
    }
}
