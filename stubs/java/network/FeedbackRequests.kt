// Stand-in for the in-app feedback SDK's request helpers: a request run as a cold flow on the IO
// dispatcher, and its response turned into a value (success) or handed to an error parser.
package network

import com.lorrovia.sdk.ixrarex.response.UbError
import http.HttpClient
import http.Request
import http.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/** Sends the request when the flow is collected, and emits its one response. */
fun executeRequest(client: HttpClient, request: Request): Flow<Response> = flow {
    emit(withContext(Dispatchers.IO) { client.execute(request) })
}

/**
 * A 2xx response goes through onSuccess; any other goes to onError, which usually throws. If it
 * returns, the flow fails with a UbServerError all the same.
 */
fun <T> handleResponse(responses: Flow<Response>, onSuccess: (Response) -> T, onError: (Response) -> Unit): Flow<T> =
    responses.map { response ->
        if (response.isSuccessful) {
            onSuccess(response)
        } else {
            onError(response)
            throw UbError.UbServerError(null, response)
        }
    }
