package ixrarex

import com.lorrovia.sdk.ixrarex.response.UbError
import http.Request
import http.Response

/**
 * Turns every response into an error, so invoke never returns normally.
 */
internal class ServerErrorThrower(private val response: Request) : (Response) -> Unit {
    override fun invoke(response: Response) {
        // this.response is the constructor value, and the bare name is the invoke argument.
        throw UbError.UbServerError(this.response, response)
    }
}
