/*
 * A View that can be loaded on demand and later released.
 */
package app.presentation

import android.view.View

interface LoadableView : Releasable {
    val view: View
    fun load()
}
