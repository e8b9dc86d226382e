/*
 * Callbacks for a side view being shown, moved between sides, or hidden.
 */
package sideview

import android.view.View
import fr.m6.m6replay.media.anim.sideview.SideViewPresenter.Side

internal interface SideViewListener {
    fun onSideShown(view: View)
    fun onSideSwapped(old: Side, new: Side)
    fun onSidesHidden()
}
