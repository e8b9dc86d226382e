/*
 * Decides when stored events become shown campaigns. refreshEvents fetches campaigns only once the
 * newest stored event is older than 12 hours. onEventDisplay matches stored events against fetched
 * campaigns on an IO coroutine and passes each match to show. show builds a form model with the
 * banner position and the session tracker's enabled flag, records a track, and asks the campaign
 * manager to display it.
 */
package dispatch

import banner.BannerPosition
import campaign.CampaignManager
import campaign.CampaignService
import com.lorrovia.sdk.ixrarex.LorroviaInternal
import events.db.EventDao
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import session.SessionTracker
import targeting.TargetingOptions

// 12 hours in milliseconds
private const val MINIMUM_PERIOD_BETWEEN_REFRESHES = 43_200_000L

internal class DefaultEventDispatcher(private val campaignService: CampaignService, private val campaignManager: CampaignManager, private val coroutineScope: CoroutineScope,
                                      private val defaultEventDao: EventDao) : EventDispatcher {
    private val sessionTracker : SessionTracker
    init {
        sessionTracker = LorroviaInternal.getSessionTracker(LorroviaInternal.component)
    }
    override suspend fun refreshEvents() {
        val lastRun = defaultEventDao.latestCreatedAt().first()
        // Returns when at most 12 hours have passed: a newest event 5 hours old gives 18,000,000
        // ms, under the limit, so nothing is fetched.
        if ((java.lang.System.currentTimeMillis() - lastRun) <= MINIMUM_PERIOD_BETWEEN_REFRESHES) return
        campaignManager.fetchCampaigns().first()
    }

    override fun onEventDisplay(){
        coroutineScope.launch(Dispatchers.IO) {
            val ids = defaultEventDao.listIds().first()
            // With no stored events, campaigns are never fetched.
            if (ids.isEmpty()) return@launch
            val campaigns = campaignManager.fetchCampaigns().first()
            defaultEventDao.loadByIds(ids).first().forEach { event ->
                val campaign = campaigns.filter { campaign -> campaign.campaignId == event.campaignId }
                // Only events whose campaignId matches a fetched campaign are shown.
                if (campaign.isNotEmpty()){
                    if (show(event)) {
                        val name = "CampaignShown:${event.campaignId}"
                        // After a successful show, the tracking entry named for the campaign is
                        // updated, then every stored event is deleted.
                        defaultEventDao.update(name, true, true).first()
                        defaultEventDao.deleteAll().first()
                    }
                }
            }
        }
    }


    override suspend fun onEventCreated(campaign: TargetingOptions) {
        coroutineScope.async(Dispatchers.IO) {
            val name = "CampaignShown:${campaign.campaignId}"
            // The DAO lookup runs only when no tracking entry exists under that name; awaiting
            // keeps the caller suspended until it finishes.
            if (defaultEventDao.getTrackingData(name).first() == null) {
                defaultEventDao.find(campaign.campaignId!!, campaign.targetingId!!).first()
            }
        }.await()
    }

    private suspend fun show(campaign : TargetingOptions): Boolean {
        val validForms = campaignService.getForm(campaign.formId!!, ConcurrentHashMap()).first()
        val isEnabled = sessionTracker.isEnabled()
        // Any position other than exactly "top", including null, maps to BOTTOM.
        val position = if (campaign.position == "top") BannerPosition.TOP else BannerPosition.BOTTOM
        val model = validForms.copy(bannerPosition = position, isEnabled = isEnabled)
        sessionTracker.track()
        var shown = false
        // showCampaign runs on the main dispatcher, and its result is carried out through shown.
        withContext(Dispatchers.Main) {
            shown = campaignManager.showCampaign(model, campaign.campaignId!!, null)
        }
        return shown
    }
}
