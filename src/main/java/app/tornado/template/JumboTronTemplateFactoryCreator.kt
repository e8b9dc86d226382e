/*
 * Builds, for a given Context, a ViewTemplateFactory for jumbotron cards from holder class,
 * layout, holder constructor and theme sizes.
 */
package app.tornado.template

import android.content.Context
import app.card.JumbotronHolder
import factory.ViewTemplateFactory
import app.navigation.helper.PremiumNavigationHelper
import fr.evradex.app.R

object JumboTronTemplateFactoryCreator {

    /**
     * ViewHolderConstructorRefK builds the JumbotronHolder named as holder class; the last
     * argument is null, unlike the Totem creator's breakpoints.
     */
    val create = { context: Context ->
        ViewTemplateFactory(
            JumbotronHolder::class.java,
            R.layout.layout_jumbotron,
            ViewHolderConstructorRefK,
            PremiumNavigationHelper.createThemeSizes(context, R.style.ThemeOverlay_Tornado_Template_JumboTron),
            null
        )
    }
}
