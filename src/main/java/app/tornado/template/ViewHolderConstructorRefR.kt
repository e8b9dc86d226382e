/*
 * Singleton function object that builds a SquareViewHolder from a given View passed in.
 */
package app.tornado.template

import android.view.View
import app.cards.SquareViewHolder

object ViewHolderConstructorRefR : (View) -> SquareViewHolder {
    override fun invoke(view: View): SquareViewHolder {
        return SquareViewHolder(view)
    }
}
