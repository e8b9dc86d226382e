/*
 * A Navigation subtype holding one PendingData; two instances are equal when their data is.
 */
package navigation

import fr.m6.m6replay.media.PendingData

data class PremiumFragmentNavigation(
    val pendingData: PendingData
) : Navigation()
