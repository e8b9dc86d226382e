package ixrarex

import com.lorrovia.sdk.ixrarex.response.UbError
import wi.j_2
import wi.k_2

/**
 * Turns every response into an error, so invoke never returns normally.
 */
internal class ServerErrorThrower(private val response: j_2) : (k_2) -> Unit {
    override fun invoke(response: k_2) {
        // this.response is the constructor value, and the bare name is the invoke argument.
        throw UbError.UbServerError(this.response, response)
    }
}
