/*
 * Wraps an already inflated view in a SaltoJumboTronOverlay template holder.
 */
package fr.m6.tornado

import android.view.View
import fr.m6.tornado.template.SaltoJumboTronOverlay

internal object SaltoJumboTronOverlayViewFactory : (View) -> SaltoJumboTronOverlay {
    override fun invoke(view: View) = SaltoJumboTronOverlay(view)
}
