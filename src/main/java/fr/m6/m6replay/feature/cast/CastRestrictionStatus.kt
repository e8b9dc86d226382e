package fr.m6.m6replay.feature.cast

import fr.m6.m6replay.feature.cast.restriction.CastRestrictionOperator

/**
 * What a CastRestrictionManager reports: cast is unavailable here, disabled for this user, or
 * enabled, possibly only towards one operator's box. ENABLED compares by its operator, so
 * distinctUntilChanged drops a repeated status.
 */
sealed class CastRestrictionStatus {
    object UNAVAILABLE : CastRestrictionStatus()

    object DISABLED : CastRestrictionStatus()

    data class ENABLED(val operator: CastRestrictionOperator? = null) : CastRestrictionStatus()
}
