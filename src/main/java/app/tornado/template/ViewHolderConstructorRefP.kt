/*
 * Singleton function object that builds a ShowtimeViewHolder from a given View passed in.
 */
package app.tornado.template

import android.view.View
import app.cards.ShowtimeViewHolder

object ViewHolderConstructorRefP : (View) -> ShowtimeViewHolder {
    override fun invoke(view: View): ShowtimeViewHolder {
        return ShowtimeViewHolder(view)
    }
}
