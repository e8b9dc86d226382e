package di2

import app.coroutines.AppCoroutineScope
import campaign.CampaignService
import campaign.CampaignSubmissionManager
import com.lorrovia.sdk.ixrarex.AppInfo
import payloads.PayloadGenerator

/**
 * Needs AppInfo, CampaignService, PayloadGenerator and AppCoroutineScope defined, or getOrThrow throws
 * at creation.
 */
internal val TrackerDefinition: Scope.() -> CampaignSubmissionManager = {
    CampaignSubmissionManager(
        appInfo = getOrThrow(AppInfo::class.java),
        service = getOrThrow(CampaignService::class.java),
        payloadGenerator = getOrThrow(PayloadGenerator::class.java),
        scope = getOrThrow(AppCoroutineScope::class.java),
    )
}
