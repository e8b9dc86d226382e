/*
 * No-argument pay wall hooks; TaggingPlanModule binds this interface to tagging.TaggingPlanSet.
 */
package fr.m6.m6replay.analytics.feature

import fr.m6.m6replay.analytics.TaggingPlanMarker

/**
 * Reporting hooks for the pay wall.
 */
interface PayWallTaggingPlan : TaggingPlanMarker {
    fun reportPayWallPageOpen()
    fun reportPayWallLoginClick()
    fun reportPayWallSubscribeClick()
    fun reportPayWallRetrievePurchasesClick()
}
