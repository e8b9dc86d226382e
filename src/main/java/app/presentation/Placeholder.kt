/*
 * Exposes a View that can be shown on demand and later released.
 */
package app.presentation

import android.view.View

interface Placeholder : Releasable {
    fun show()
    val view: View
}
