/*
 * Wraps each inflated view in a new HeroCardViewHolder for heroes.
 */
package app.salto.templates

import android.view.View
import app.card.HeroCardViewHolder

internal object HeroViewHolderFactory : (View) -> HeroCardViewHolder {
    override fun invoke(view: View) = HeroCardViewHolder(view)
}
