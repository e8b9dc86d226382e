/*
 * Sends a filled form to a campaign as a post, then optionally patches the result. submitForm
 * builds a JSON body from device metadata, the current page's data and the form's custom
 * variables, and posts it in the given scope. Each string the post flow emits is stored as
 * feedbackId by SubmitPostFlowCollector. When enabled, a payload from payloadGenerator is then
 * sent through patchCampaignFlow against that feedbackId and campaignId. campaignId and enabled
 * should be set before submitForm runs, since both are read only during the post and its
 * follow-up.
 */
package campaign

import com.lorrovia.sdk.ixrarex.AppInfo
import com.lorrovia.sdk.ixrarex.Logger
import com.lorrovia.sdk.ixrarex.sdk.form.model.FormModel
import dates.formatIsoDate
import forms.pageData
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import network.executeRequest
import network.handleResponse
import org.json.JSONException
import org.json.JSONObject
import payloads.PayloadGenerator

class CampaignSubmissionManager
(
    private val appInfo: AppInfo,
    private val service: CampaignService,
    internal val payloadGenerator: PayloadGenerator,
    private val scope: CoroutineScope
) {
    internal var enabled = false
    internal var feedbackId = ""
    internal var campaignId = ""

    fun submitForm(formModel: FormModel) {
        val metadata = JSONObject()
        metadata.put("app_version", appInfo.appVersion)
        metadata.put("app_name", appInfo.appName)
        metadata.put("battery", appInfo.battery)
        metadata.put("device", appInfo.device)
        metadata.put("language", Locale.getDefault().language)
        metadata.put("network_connection", appInfo.networkConnection)
        metadata.put("orientation", appInfo.orientation)
        metadata.put("os_version", appInfo.osVersion)
        metadata.put("screen", appInfo.screen)
        metadata.put("sdk_version", appInfo.sdkVersion)
        metadata.put("system", appInfo.system)
        metadata.put("timestamp", formatIsoDate(System.currentTimeMillis()))
        val appId = appInfo.appId
        val formVersion = formModel.version.toInt()
        // Only the page at currentPageIndex is sent, not every page of the form.
        val dataJson = payloadGenerator.generateData(pageData(formModel.pages[formModel.currentPageIndex]))
        val contextJson = JSONObject(formModel.customVariables.toMap())

        val post = try {
            JSONObject().apply {
                put("app_id", appId)
                put("form_version", formVersion)
                put("data", dataJson)
                put("metadata", metadata)
                put("complete", false)
                put("context", contextJson)
            }
        } catch (e: JSONException) {
            Logger.logError("Create campaign post payload exception " + e.message)
            null
        } ?: JSONObject()
        scope.launch {
            val request = service.requestBuilder.postCampaign(campaignId, post)
            val postFlow = handleResponse(
                executeRequest(service.client, request), PostResponseParser(service), PostErrorParser(request)
            ).catch {
                // A failed request or parse is only logged, so the flow ends without emitting and
                // no patch is attempted.
                Logger.logInfo(it.localizedMessage)
            }
            // Each emitted item is itself a flow (the patch or a single Unit) or null; collecting
            // it here runs the patch in the same coroutine, after the post.
            SubmitPostFlow(postFlow, this@CampaignSubmissionManager, formModel).collect { inner -> inner?.collect() }
        }
    }

    companion object {

        /**
         * Reads feedbackId and campaignId at call time, so it must run after the post has set
         * feedbackId; errors go to PatchFailureHandler.
         */
        internal fun patchCampaignFlow(manager: CampaignSubmissionManager, payload: JSONObject) =
            manager.service.requestBuilder.patchCampaign(manager.feedbackId, manager.campaignId, payload).let { request ->
                handleResponse(executeRequest(manager.service.client, request), PatchResponseParser, PatchErrorParser(request))
                    .catch(PatchFailureHandler(manager))
            }
    }
}
