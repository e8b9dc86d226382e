/*
 * Wraps each inflated view in a new JumbotronHolder for jumbotrons.
 */
package app.salto.templates

import android.view.View
import app.card.JumbotronHolder

object SingleViewHolderFactory : (View) -> JumbotronHolder {
    override fun invoke(view: View) = JumbotronHolder(view)
}
