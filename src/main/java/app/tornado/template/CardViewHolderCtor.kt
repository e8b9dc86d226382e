/*
 * Function object that wraps a view in a BigSquareHolder, usable wherever a (View) -> holder
 * function is expected.
 */
package app.tornado.template

import android.view.View
import app.cards.BigSquareHolder

object CardViewHolderCtor : (View) -> BigSquareHolder {
    override fun invoke(view: View) = BigSquareHolder(view)
}
