// Stand-in for the in-app feedback SDK's CampaignService: the campaign calls' request builder and
// client, and the forms campaigns show. The client records every request it is given and answers
// it here (a new feedback id for a POST, an empty success otherwise): no campaign server is
// reachable from this machine.
package campaign

import com.lorrovia.sdk.ixrarex.sdk.form.model.FormModel
import config.AppConfig
import http.HttpClient
import http.Request
import http.RequestBuilder
import http.Response
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.json.JSONObject

/** apiClient is the SDK's own request interface; the requests here are built by requestBuilder. */
class CampaignService(appConfig: AppConfig, apiClient: Any?) {

    /** The requests sent so far, oldest first. */
    val sentRequests: MutableList<Request> = Collections.synchronizedList(mutableListOf())

    val requestBuilder = RequestBuilder(appConfig.apiBaseUrl)

    val client = HttpClient { request ->
        sentRequests.add(request)
        if (request.method == "POST") {
            Response(201, JSONObject().put("id", UUID.randomUUID().toString()).toString())
        } else {
            Response(200, "{}")
        }
    }

    /** The form a campaign shows, with the custom variables sent with it. */
    fun getForm(formId: String, customVariables: ConcurrentHashMap<String, Any>): Flow<FormModel> =
        flowOf(FormModel(formId = formId, customVariables = LinkedHashMap(customVariables)))
}
