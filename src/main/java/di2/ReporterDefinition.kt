/*
 * A Scope extension that builds a CampaignManager from a new CallToActionUtils. The other
 * arguments are the CampaignRepository, the CampaignSubmissionManager, the AppInfo appVersion and
 * the PlayStoreInfo playStoreVersion, all resolved from the scope.
 */
package di2

import action.CallToActionUtils
import campaign.CampaignManager
import campaign.CampaignRepository
import campaign.CampaignSubmissionManager
import com.lorrovia.sdk.ixrarex.AppInfo
import com.lorrovia.sdk.ixrarex.PlayStoreInfo

/**
 * If any of these definitions is missing, getOrThrow throws when this runs.
 */
internal val ReporterDefinition: Scope.() -> CampaignManager = {
    CampaignManager(
        callToActionUtils = CallToActionUtils(),
        syncer = getOrThrow(CampaignRepository::class.java),
        eventTracker = getOrThrow(CampaignSubmissionManager::class.java),
        appVersion = getOrThrow(AppInfo::class.java).appVersion,
        playStoreVersion = getOrThrow(PlayStoreInfo::class.java).playStoreVersion,
    )
}
