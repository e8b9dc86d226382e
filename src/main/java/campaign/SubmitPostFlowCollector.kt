/*
 * Turns each post response into the next step: the string becomes the manager's feedbackId, then a
 * patch flow goes downstream if the manager is enabled, else a flow of one Unit.
 */
package campaign

import com.lorrovia.sdk.ixrarex.sdk.form.model.FormModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf

class SubmitPostFlowCollector<T>(
    private val downstream: FlowCollector<kotlinx.coroutines.flow.Flow<Unit>?>,
    private val manager: CampaignSubmissionManager,
    private val formModel: FormModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as String).apply {
            // Set first, because patchCampaignFlow below reads feedbackId.
            manager.feedbackId = this
        }
        downstream.emit(
            when (manager.enabled) {
                // Emits null when no payload is generated, and the caller skips it.
                true -> manager.payloadGenerator.generatePayload(formModel, true)
                    ?.let { CampaignSubmissionManager.patchCampaignFlow(manager, it) }
                false -> flowOf(Unit)
            }
        )
    }
}
