/*
 * Destination carrying an Intent; data class equality compares that Intent.
 */
package app.destination

import android.content.Intent
import app.utils.BaseCaptionView

data class ActivityDestination(val intent: Intent) : BaseCaptionView()
