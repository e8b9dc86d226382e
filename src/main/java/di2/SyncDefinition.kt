/*
 * Builds a CampaignRepository from the scope's CampaignService, CampaignCache and EventDao, and
 * getOrThrow fails if any of them is undefined.
 */
package di2

import cache.CampaignCache
import campaign.CampaignRepository
import campaign.CampaignService
import events.db.EventDao

internal val SyncDefinition : Scope.() -> CampaignRepository = {
    CampaignRepository(
        service = getOrThrow(CampaignService::class.java),
        cache = getOrThrow(CampaignCache::class.java),
        dao = getOrThrow(EventDao::class.java),
    )
}
