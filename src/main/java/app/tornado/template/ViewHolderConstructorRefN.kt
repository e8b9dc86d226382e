package app.tornado.template

import android.view.View
import app.cards.PortraitHolder

/**
 * Stateless singleton, so passing it as a holder constructor allocates nothing per call.
 */
object ViewHolderConstructorRefN : (View) -> PortraitHolder {
    override fun invoke(p1: View): PortraitHolder {
        return PortraitHolder(p1)
    }
}
