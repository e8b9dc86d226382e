/*
 * Singleton function object that builds a JacketCardView from a given View.
 */
package app.tornado.template

import android.view.View
import app.cards.JacketCardView

object ViewHolderConstructorRefJ : (View) -> JacketCardView {
    override fun invoke(view: View): JacketCardView {
        return JacketCardView(view)
    }
}
