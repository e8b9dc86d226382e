/*
 * Suspends until the campaign patch for this payload has been sent and handled.
 */
package campaign

import kotlinx.coroutines.flow.collect
import org.json.JSONObject

internal suspend fun submitPatchUpdateSuspend(
    manager: CampaignSubmissionManager,
    payload: JSONObject
) = CampaignSubmissionManager.patchCampaignFlow(manager, payload).collect()
