/*
 * When run, sets the view GONE only if visible is false; otherwise it does nothing.
 */
package fr.m6.m6replay.util

import android.view.View

internal class HideViewRunnable(private val view: View, private val visible: Boolean) : Runnable {
    override fun run() {
        if (!visible) {
            view.visibility = View.GONE
        }
    }
}
