/*
 * Turns any response into a thrown server error carrying the request and response, and never
 * returns.
 */
package peltanex

import com.lorrovia.sdk.ixrarex.response.UbError
import http.Request
import http.Response

class ServerErrorMapper(val request: Request) : Function1<Response, Nothing> {
    override fun invoke(response: Response): Nothing {
        throw UbError.UbServerError(request, response)
    }
}
