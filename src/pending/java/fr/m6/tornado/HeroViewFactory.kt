/*
 * Wraps an already inflated view in a Hero template holder.
 */
package fr.m6.tornado

import android.view.View
import fr.m6.tornado.template.hero.Hero

internal object HeroViewFactory : (View) -> Hero {
    override fun invoke(view: View) = Hero(view)
}
