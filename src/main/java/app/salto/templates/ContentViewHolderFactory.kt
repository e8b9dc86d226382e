/*
 * Wraps each inflated view it is given in a new JacketCardViewHolder.
 */
package app.salto.templates

import android.view.View
import app.card.JacketCardViewHolder

internal object ContentViewHolderFactory : (View) -> JacketCardViewHolder {
    override fun invoke(view: View) = JacketCardViewHolder(view)
}
