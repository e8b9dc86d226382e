/*
 * Wraps each inflated view it is given in a new HorizontalCardViewHolder.
 */
package app.salto.templates

import android.view.View
import app.card.HorizontalCardViewHolder

internal object HeaderViewHolderFactory : (View) -> HorizontalCardViewHolder {
    override fun invoke(view: View) = HorizontalCardViewHolder(view)
}
