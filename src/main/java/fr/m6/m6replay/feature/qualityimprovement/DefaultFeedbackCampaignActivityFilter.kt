package fr.m6.m6replay.feature.qualityimprovement

import android.app.Activity
import app.feedback.ActivityPredicate
import fr.m6.m6replay.media.PlayerActivity

/**
 * Only the exact PlayerActivity class is rejected; any other Activity class, subclasses included,
 * is allowed because the check is by equality.
 */
class DefaultFeedbackCampaignActivityFilter : ActivityPredicate {
    override fun isActivityAllowed(activityClass: Class<out Activity>): Boolean {
        // The feedback campaign is not shown over the player
        return activityClass != PlayerActivity::class.java
    }
}
