package fr.m6.m6replay.analytics

import fr.m6.m6replay.analytics.feature.AppRatingTaggingPlan
import toothpick.config.Module

/**
 * The player reporters and the view models that report through a [TaggingPlan] get the
 * [TaggingPlanSet], which passes each report on to the plans the Application registers.
 */
class TaggingPlanModule : Module() {

    init {
        bind(TaggingPlan::class.java).toInstance(TaggingPlanSet)
        bind(AppRatingTaggingPlan::class.java).toInstance(TaggingPlanSet)
        bind(tagging.AdTaggingPlan::class.java).toInstance(tagging.TaggingPlanSet)
        bind(fr.m6.m6replay.analytics.feature.PlayerLiveTaggingPlan::class.java).toInstance(tagging.TaggingPlanSet)
        bind(fr.m6.m6replay.analytics.feature.PlayerReplayTaggingPlan::class.java).toInstance(tagging.TaggingPlanSet)
        bind(fr.m6.m6replay.analytics.feature.TcfTaggingPlan::class.java).toInstance(tagging.TaggingPlanSet)
        bind(fr.m6.m6replay.analytics.feature.PayWallTaggingPlan::class.java).toInstance(tagging.TaggingPlanSet)
    }
}
