/*
 * Singleton function object that builds a PortraitHolder from a given View.
 */
package app.tornado.template

import android.view.View
import app.cards.PortraitHolder

object ViewHolderConstructorRefN : (View) -> PortraitHolder {
    override fun invoke(view: View): PortraitHolder {
        return PortraitHolder(view)
    }
}
