/*
 * Wraps an already inflated view in a Jacket template holder.
 */
package fr.m6.tornado

import android.view.View
import fr.m6.tornado.template.Jacket

internal object JacketViewFactory : (View) -> Jacket {
    override fun invoke(view: View) = Jacket(view)
}
