package app.consent2

import dsl.node
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.AutoLoginTask
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.CampaignAttributionTask
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.ContentRatingTask
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.InterstitialTask

/**
 * -1 is shared by several tasks, so it does not tell them apart.
 */
object InterstitialTasksBuilder : (SplashContext) -> Unit by { context: SplashContext ->
    context.node(InterstitialTask::class.java, "interstitial", -1, NoOpNodeInit)
    context.node(CampaignAttributionTask::class.java, "campaignAttribution", -1, NoOpNodeInit)
    /**
     * autologin is the only node in this builder with nested account tasks.
     */
    context.node(ContentRatingTask::class.java, "contentRating", 14) { ratingContext ->
        // Under the ratings: the account's tasks load its followed programmes, which are asked for
        // under the rating that ContentRatingTask sets (ContentCache.fetchAllSubscriptions).
        ratingContext.node(AutoLoginTask::class.java, "autologin", 9, AccountTasksBuilder)
    }
}
