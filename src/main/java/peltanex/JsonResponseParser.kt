/*
 * Turns a response body into a JSONObject, failing when the body is null.
 */
package peltanex

import http.Response
import org.json.JSONObject

object JsonResponseParser : Function1<Response, JSONObject> {
    override fun invoke(response: Response): JSONObject {
        return JSONObject(response.body()!!)
    }
}
