package fr.m6.m6replay.analytics

import toothpick.config.Module

/**
 * The player reporters and the view models that report through a [TaggingPlan] get the
 * [TaggingPlanSet], which passes each report on to the plans the Application registers.
 */
class TaggingPlanModule : Module() {

    init {
        bind(TaggingPlan::class.java).toInstance(TaggingPlanSet)
    }
}
