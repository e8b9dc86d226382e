/*
 * Wraps an already inflated view in a Portrait template holder.
 */
package fr.m6.tornado

import android.view.View
import fr.m6.tornado.template.Portrait

internal object PortraitViewFactory : (View) -> Portrait {
    override fun invoke(view: View) = Portrait(view)
}
