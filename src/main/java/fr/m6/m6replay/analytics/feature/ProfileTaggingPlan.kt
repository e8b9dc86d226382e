/*
 * Declares one analytics hook per profile action; the interface does not say how any hook is sent.
 */
package fr.m6.m6replay.analytics.feature

import fr.m6.m6replay.analytics.TaggingPlanMarker

/**
 * Reporting hooks for the profile management screens.
 */
interface ProfileTaggingPlan : TaggingPlanMarker {
    fun reportProfileCreateClick()
    /**
     * The flag tells a kids profile apart from a regular one.
     */
    fun reportProfileCreateEvent(isKidsProfile: Boolean)
    fun reportProfileDeleteEvent(isKidsProfile: Boolean)
    fun reportProfileEditAvatarEvent()
    fun reportProfileEditTypeEvent(isKidsProfile: Boolean)
}
