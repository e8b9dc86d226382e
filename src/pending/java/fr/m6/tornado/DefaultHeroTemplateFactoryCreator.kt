/*
 * Builds the template factory for Hero templates, with the Hero layout, view wrapper and theme
 * breakpoints.
 */
package fr.m6.tornado

import android.content.Context
import fr.m6.m6replay.media.createTemplateThemeBreakpoints
import fr.m6.tornado.template.factory.BreakpointsTemplateFactory
import fr.m6.tornado.template.factory.TemplateFactory
import fr.m6.tornado.template.hero.Hero
import fr.evradex.app.R

object DefaultHeroTemplateFactoryCreator : (Context) -> TemplateFactory<*> {
    /**
     * Column breakpoints are passed as null, so this factory receives only theme breakpoints.
     */
    override fun invoke(context: Context) = BreakpointsTemplateFactory(
        Hero::class.java,
        R.layout.layout_hero,
        HeroViewFactory,
        createTemplateThemeBreakpoints(context, R.style.ThemeOverlay_Tornado_Template_Hero),
        null
    )
}
