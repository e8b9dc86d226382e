/*
 * Wraps an already inflated view in a BigSquare template holder.
 */
package fr.m6.tornado

import android.view.View
import fr.m6.tornado.template.BigSquare

internal object BigSquareViewFactory : (View) -> BigSquare {
    override fun invoke(view: View) = BigSquare(view)
}
