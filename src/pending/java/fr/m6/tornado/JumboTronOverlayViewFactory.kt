/*
 * Wraps an already inflated view in a JumboTronOverlay template holder.
 */
package fr.m6.tornado

import android.view.View
import fr.m6.tornado.template.JumboTronOverlay

internal object JumboTronOverlayViewFactory : (View) -> JumboTronOverlay {
    override fun invoke(view: View) = JumboTronOverlay(view)
}
