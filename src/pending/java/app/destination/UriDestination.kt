/*
 * Wraps a single Uri as a destination value extending BaseCaptionView.
 */
package app.destination

import android.net.Uri
import app.utils.BaseCaptionView

data class UriDestination(val uri: Uri) : BaseCaptionView()
