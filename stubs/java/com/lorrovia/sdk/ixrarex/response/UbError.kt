// Stand-in for the in-app feedback SDK's UbError: the errors its form and campaign layers raise (a
// server answer that is not a success, a form missing from its local store).
package com.lorrovia.sdk.ixrarex.response

open class UbError(message: String?) : Exception(message) {

    /** A request that the server answered with an error; request and response are the SDK's own http types. */
    class UbServerError(val request: Any?, val response: Any?) : UbError("Server error: $response")

    /** No stored form where one was expected. */
    class UbDbError : UbError("Form not found in the local store")
}
