/*
 * Wraps an already inflated view in a SaltoJacket template holder.
 */
package fr.m6.tornado

import android.view.View
import fr.m6.tornado.template.SaltoJacket

internal object SaltoJacketViewFactory : (View) -> SaltoJacket {
    override fun invoke(view: View) = SaltoJacket(view)
}
