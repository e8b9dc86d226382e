/*
 * When run, sets the view VISIBLE only if visible is true; otherwise it does nothing.
 */
package fr.m6.m6replay.util

import android.view.View

internal class ShowViewRunnable(private val view: View, private val visible: Boolean) : Runnable {
    override fun run() {
        if (visible) {
            view.visibility = View.VISIBLE
        }
    }
}
