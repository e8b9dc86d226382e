// Stand-in for the in-app feedback SDK's CampaignCache: the campaigns (targeting) last fetched, in
// memory for the life of the process.
package cache

import targeting.TargetingOptions
import java.util.concurrent.CopyOnWriteArrayList

class CampaignCache {
    val campaigns: MutableList<TargetingOptions> = CopyOnWriteArrayList()
}
