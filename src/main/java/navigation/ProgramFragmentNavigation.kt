/*
 * A Navigation subtype wrapping a single PendingMedia, compared by value.
 */
package navigation

import fr.m6.m6replay.media.PendingMedia

data class ProgramFragmentNavigation(
    val pendingMedia: PendingMedia
) : Navigation()
