/*
 * Wraps an already inflated view in a SaltoHero template holder.
 */
package fr.m6.tornado

import android.view.View
import fr.m6.tornado.template.hero.SaltoHero

internal object SaltoHeroViewFactory : (View) -> SaltoHero {
    override fun invoke(view: View) = SaltoHero(view)
}
