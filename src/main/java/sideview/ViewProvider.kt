/*
 * Supplies a side view to fall back on, or null when there is none.
 */
package sideview

import android.view.View

interface ViewProvider {
    fun getSideView(): View?
}
