// Stand-in for the in-app feedback SDK's CampaignManager: fetches the campaigns and shows one. Showing
// records the campaign here (no banner UI on this machine) unless the form is disabled.
package campaign

import android.graphics.Bitmap
import com.lorrovia.sdk.ixrarex.sdk.form.model.FormModel
import java.util.Collections
import kotlinx.coroutines.flow.Flow
import targeting.TargetingOptions

/**
 * callToActionUtils and eventTracker (the campaign CampaignSubmissionManager) are typed loosely, as
 * their classes still wait in the tree.
 */
class CampaignManager(
    val callToActionUtils: Any?,
    val syncer: CampaignRepository,
    val eventTracker: Any?,
    val appVersion: String,
    val playStoreVersion: String
) {
    /** One campaign shown: its id and the form it showed. */
    data class ShownCampaign(val campaignId: String, val formId: String)

    val shownCampaigns: MutableList<ShownCampaign> = Collections.synchronizedList(mutableListOf())

    fun fetchCampaigns(): Flow<List<TargetingOptions>> = syncer.fetchCampaigns()

    fun showCampaign(formModel: FormModel, campaignId: String, screenshot: Bitmap?): Boolean {
        if (!formModel.isEnabled) {
            return false
        }
        shownCampaigns.add(ShownCampaign(campaignId, formModel.formId))
        return true
    }
}
