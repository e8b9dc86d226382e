/*
 * Wraps an already inflated view in a SaltoJumboTron template holder.
 */
package fr.m6.tornado

import android.view.View
import fr.m6.tornado.template.SaltoJumboTron

internal object SaltoJumboTronViewFactory : (View) -> SaltoJumboTron {
    override fun invoke(view: View) = SaltoJumboTron(view)
}
