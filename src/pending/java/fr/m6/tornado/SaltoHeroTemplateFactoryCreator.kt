/*
 * Builds a simple template factory for SaltoHero templates from the Salto hero layout and its view
 * wrapper.
 */
package fr.m6.tornado

import android.content.Context
import fr.m6.tornado.template.factory.SimpleTemplateFactory
import fr.m6.tornado.template.factory.TemplateFactory
import fr.m6.tornado.template.hero.SaltoHero
import fr.evradex.app.R

object SaltoHeroTemplateFactoryCreator : (Context) -> TemplateFactory<*> {
    /**
     * SimpleTemplateFactory receives no theme or column breakpoints, and the context argument goes
     * unused.
     */
    override fun invoke(context: Context) =
        SimpleTemplateFactory(
            SaltoHero::class.java,
            R.layout.layout_hero_salto,
            SaltoHeroViewFactory
        )
}
