/*
 * Wraps an already inflated view in a Square template holder.
 */
package fr.m6.tornado

import android.view.View
import fr.m6.tornado.template.Square

internal object SquareViewFactory : (View) -> Square {
    override fun invoke(view: View) = Square(view)
}
