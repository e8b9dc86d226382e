/*
 * A Navigation subtype holding just a callback Uri, with value-based equality.
 */
package navigation

import android.net.Uri

data class VideoLoginDialogNavigation(val callback: Uri) : Navigation()
