// Stand-in for the in-app feedback SDK's CampaignRepository: the app's campaigns from its service,
// its cache and its event store. No campaign server is reachable here, so the campaigns are those
// the cache holds (a test may put some there).
package campaign

import cache.CampaignCache
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import targeting.TargetingOptions

/** dao is the SDK's events.db.EventDao (typed loosely, as that interface still waits in the tree). */
class CampaignRepository(val service: CampaignService, val cache: CampaignCache, val dao: Any?) {

    fun fetchCampaigns(): Flow<List<TargetingOptions>> = flow {
        emit(cache.campaigns.toList())
    }
}
