/*
 * Three cast restriction states: blocked, allowed, or restricted by an optional operator.
 */
package app.cast

import fr.m6.m6replay.feature.cast.restriction.CastRestrictionOperator

sealed class CastRestriction {
    object Blocked : CastRestriction()
    class OperatorRestricted(val operator: CastRestrictionOperator? = null) : CastRestriction()
    object Allowed : CastRestriction()
}
