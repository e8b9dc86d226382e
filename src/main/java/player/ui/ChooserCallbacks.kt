/*
 * Callbacks for a chooser: a selection carrying audio and subtitle labels plus drawable/string
 * pairs, a dismissal, and visibility changes.
 */
package player.ui

import android.graphics.drawable.Drawable

interface ChooserCallbacks {
    fun onTrackSelected(
        audioLabel: String,
        subtitleLabel: String,
        logos: List<Pair<Drawable, String>>
    )
    fun onDismissed()
    fun onVisibilityChanged(visible: Boolean)
}
