/*
 * Holds a queue row's title TextView, looked up once per inflated row.
 */
package fr.m6.m6replay.feature.cast.adapter

import android.view.View
import android.widget.TextView

import fr.evradex.app.R

class Holder(view: View) {
    val titleView: TextView = view.findViewById(R.id.media_title)
}
