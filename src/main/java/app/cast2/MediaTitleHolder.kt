/*
 * Caches a queue row's title view so it is looked up once.
 */
package app.cast2

import android.view.View
import android.widget.TextView
import fr.evradex.app.R

internal class MediaTitleHolder(view: View) {
    val titleView: TextView = view.findViewById(R.id.media_title)
}
