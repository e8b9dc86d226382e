package di2

import actions.ActionsStore
import app.coroutines.AppCoroutineScope
import campaign.CampaignService
import campaign.CampaignSubmissionManager
import com.lorrovia.sdk.ixrarex.AppInfo

/**
 * Needs AppInfo, CampaignService, ActionsStore and AppCoroutineScope defined, or getOrThrow throws
 * at creation.
 */
internal val TrackerDefinition: Scope.() -> CampaignSubmissionManager = {
    CampaignSubmissionManager(
        appInfo = getOrThrow(AppInfo::class.java),
        service = getOrThrow(CampaignService::class.java),
        actions = getOrThrow(ActionsStore::class.java),
        coroutineScope = getOrThrow(AppCoroutineScope::class.java),
    )
}
