/*
 * Base for controllers that show a date in a TextView: subclasses supply getTime, which is re-read
 * on metadata change and on session connect, and the date is shown through the given DateFormat.
 */
package fr.m6.m6replay.feature.cast.uicontroller

import android.view.View
import android.widget.TextView

import com.google.android.gms.cast.framework.CastSession

import java.text.DateFormat
import java.util.Date

abstract class TimeUIController(
    private val textView: TextView,
    private val format: DateFormat
) : BaseUIController<Any?>() {

    abstract fun getTime(): Date?

    override fun onUpdate(params: Any?) {
        val time = params as Date?
        textView.text = time?.let(format::format)
        // GONE collapses the view's space whenever there is no date.
        textView.visibility = if (time == null) View.GONE else View.VISIBLE
    }

    override fun onMetadataUpdated() {
        requestUpdate(getTime())
    }

    override fun onSessionConnected(castSession: CastSession) {
        super.onSessionConnected(castSession)
        requestUpdate(getTime())
    }
}
