package app.destination

import android.content.Intent

/**
 * Destination holding an Intent; equality follows Intent.equals.
 */
data class ActivityDestination(val intent: Intent) : AndroidDestination()
