/*
 * Singleton function object that builds a SidePictureViewHolder from a given View passed in.
 */
package app.tornado.template

import android.view.View
import app.cards.SidePictureViewHolder

object ViewHolderConstructorRefQ : (View) -> SidePictureViewHolder {
    override fun invoke(view: View): SidePictureViewHolder {
        return SidePictureViewHolder(view)
    }
}
