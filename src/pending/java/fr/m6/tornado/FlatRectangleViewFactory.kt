/*
 * Wraps an already inflated view in a FlatRectangle template holder.
 */
package fr.m6.tornado

import android.view.View
import fr.m6.tornado.template.FlatRectangle

internal object FlatRectangleViewFactory : (View) -> FlatRectangle {
    override fun invoke(view: View) = FlatRectangle(view)
}
