/*
 * Wraps an already inflated view in a Totem template holder.
 */
package fr.m6.tornado

import android.view.View
import fr.m6.tornado.template.Totem

internal object TotemViewFactory : (View) -> Totem {
    override fun invoke(view: View) = Totem(view)
}
