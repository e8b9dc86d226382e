/*
 * A Navigation subtype that carries one PendingData, with data-class equality.
 */
package navigation

import fr.m6.m6replay.media.PendingData

data class FullScreenPlayerNavigation(
    val pendingData: PendingData
) : Navigation()
