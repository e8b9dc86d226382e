/*
 * Singleton function object that builds a FlatRectangleCardView from the View given as parameter
 * p1.
 */
package app.tornado.template

import android.view.View
import app.cards.FlatRectangleCardView

object FooterViewHolderConstructorRef : (View) -> FlatRectangleCardView {
    override fun invoke(p1: View): FlatRectangleCardView {
        return FlatRectangleCardView(p1)
    }
}
