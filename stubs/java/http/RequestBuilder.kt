// Stand-in for the in-app feedback SDK's request builder: the campaign feedback calls, as requests
// under the base URL it is given.
package http

import org.json.JSONObject

class RequestBuilder(private val baseUrl: String) {

    /** The first answer of a campaign form; the server answers the new feedback's id. */
    fun postCampaign(campaignId: String, payload: JSONObject): Request =
        Request("POST", "$baseUrl/campaigns/$campaignId/feedback", JSON_HEADERS, payload.toString())

    /** A later update of that feedback (the remaining pages, completion). */
    fun patchCampaign(feedbackId: String, campaignId: String, payload: JSONObject): Request =
        Request("PATCH", "$baseUrl/campaigns/$campaignId/feedback/$feedbackId", JSON_HEADERS, payload.toString())

    private companion object {
        val JSON_HEADERS = mapOf("Content-Type" to "application/json")
    }
}
