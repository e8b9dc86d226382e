/*
 * Wraps the post response flow so that each emitted string is handed to SubmitPostFlowCollector,
 * which turns it into the follow-up patch flow.
 */
package campaign

import com.lorrovia.sdk.ixrarex.sdk.form.model.FormModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubmitPostFlow(
    private val upstream: Flow<String>,
    private val manager: CampaignSubmissionManager,
    private val formModel: FormModel
) : Flow<Flow<Unit>?> {
    override suspend fun collect(collector: FlowCollector<Flow<Unit>?>) {
        upstream.collect(SubmitPostFlowCollector(collector, manager, formModel))
    }
}
