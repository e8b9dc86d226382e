/*
 * A Navigation subtype wrapping one PendingLive, equal when the PendingLive values match.
 */
package navigation

import fr.m6.m6replay.media.PendingLive

data class LiveFragmentNavigation(
    val pendingLive: PendingLive
) : Navigation()
