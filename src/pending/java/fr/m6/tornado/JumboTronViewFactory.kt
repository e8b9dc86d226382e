/*
 * Wraps an already inflated view in a JumboTron template holder.
 */
package fr.m6.tornado

import android.view.View
import fr.m6.tornado.template.JumboTron

internal object JumboTronViewFactory : (View) -> JumboTron {
    override fun invoke(view: View) = JumboTron(view)
}
