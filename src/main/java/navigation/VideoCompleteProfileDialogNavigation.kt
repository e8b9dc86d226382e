/*
 * A Navigation subtype that carries only a callback Uri.
 */
package navigation

import android.net.Uri

data class VideoCompleteProfileDialogNavigation(val callback: Uri) : Navigation()
