/*
 * A Navigation subtype wrapping a single PendingData, compared by value.
 */
package navigation

import fr.m6.m6replay.media.PendingData

data class CastDialogNavigation(
    val pendingData: PendingData
) : Navigation()
