/*
 * Builds, for a given Context, a ViewTemplateFactory for jumbotron overlay cards, tying together
 * holder class, layout, holder constructor and theme sizes.
 */
package app.tornado.template

import android.content.Context
import app.cards.JumbotronOverlayHolder
import factory.ViewTemplateFactory
import app.navigation.helper.PremiumNavigationHelper
import fr.evradex.app.R

object JumboTronOverlayTemplateFactoryCreator {

    /**
     * ViewHolderConstructorRefM builds the same JumbotronOverlayHolder type named as holder class;
     * null is passed where the Totem creator passes breakpoints.
     */
    val create = { context: Context ->
        ViewTemplateFactory(
            JumbotronOverlayHolder::class.java,
            R.layout.layout_jumbotron_overlay,
            ViewHolderConstructorRefM,
            PremiumNavigationHelper.createThemeSizes(context, R.style.ThemeOverlay_Tornado_Template_JumboTronOverlay),
            null
        )
    }
}
