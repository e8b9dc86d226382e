/*
 * Wraps each inflated view in a new TemplateOverlayHolder for the overlay jumbotron template.
 */
package app.salto.templates

import android.view.View
import app.card.TemplateOverlayHolder

object FullscreenSingleViewHolderFactory : (View) -> TemplateOverlayHolder {
    override fun invoke(view: View) = TemplateOverlayHolder(view)
}
