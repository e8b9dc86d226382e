package fr.m6.m6replay.util

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * [ClickableSpan] that displays an underlined text and calls [action] when clicked.
 */
class LinkSpan(private val action: () -> Unit): ClickableSpan() {

    override fun onClick(widget: View) {
        action()
    }

    /**
     * Super is not called, so the text keeps its own color instead of the link color.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = true
    }

}
