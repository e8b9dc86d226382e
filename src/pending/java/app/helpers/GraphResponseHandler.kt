/*
 * Completion callback for a Graph API request that calls the owner's `onSent` only when the
 * response has no error and its JSON reports "success" as true.
 */
package app.helpers

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import org.json.JSONException

class GraphResponseHandler(val owner: UsageReporter) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        try {
            // Any non-null error ends handling without calling onSent.
            if (response.error != null) return
            val data = response.jsonObject
            // `getBoolean` throws JSONException when "success" is missing or not a boolean, and
            // the handler ignores that case.
            if (data != null && data.getBoolean("success")) {
                owner.onSent()
            }
        } catch (ignored: JSONException) {

        }
    }
}
