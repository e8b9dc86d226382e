/*
 * Provides the template factories for Salto cards, posters and the two jumbotron variants, each
 * pairing a holder class with its layout, its holder constructor and theme sizes read from a Salto
 * theme overlay. Their holder classes are what the block view factories in this package test for:
 * JumbotronHolder for HeroOrSingleViewFactory, TemplateOverlayHolder for FullscreenViewFactory,
 * and CardViewHolder or PosterViewHolder for the header, tab bar and adapter checks.
 */
package app.salto.templates

import android.content.Context
import app.card.CardViewHolder
import app.card.JumbotronHolder
import app.card.PosterViewHolder
import app.card.TemplateOverlayHolder
import factory.TemplateFactory
import factory.ViewTemplateFactory
import fr.evradex.app.R
import ui.layout.Lookup
import app.navigation.helper.PremiumNavigationHelper.createThemeSizes

/**
 * The caller's containerStyleRegistry is passed through unchanged and may be null; only this and
 * the poster factory accept one, while both jumbotron factories pass null.
 */
fun createCardTemplateFactory(
    context: Context,
    containerStyleRegistry: Lookup<in Int, Int>?
): TemplateFactory<CardViewHolder> =
    ViewTemplateFactory(
        holderClass = CardViewHolder::class.java,
        viewHolderFactory = ::CardViewHolder,
        themeSizes = createThemeSizes(
            context,
            R.style.ThemeOverlay_Tornado_Salto_Template_Card
        ),
        layoutId = R.layout.layout_card_salto,
        containerStyleRegistry = containerStyleRegistry
    )

fun createPosterTemplateFactory(
    context: Context,
    containerStyleRegistry: Lookup<in Int, Int>?
): TemplateFactory<PosterViewHolder> =
    ViewTemplateFactory(
        holderClass = PosterViewHolder::class.java,
        viewHolderFactory = ::PosterViewHolder,
        themeSizes = createThemeSizes(
            context,
            R.style.ThemeOverlay_Tornado_Salto_Template_Poster
        ),
        layoutId = R.layout.layout_poster_salto,
        containerStyleRegistry = containerStyleRegistry
    )

fun createSaltoJumboTronTemplateFactory(context: Context): TemplateFactory<JumbotronHolder> {
    return ViewTemplateFactory(
        holderClass = JumbotronHolder::class.java,
        viewHolderFactory = SingleViewHolderFactory,
        themeSizes = createThemeSizes(
            context,
            R.style.ThemeOverlay_Tornado_Salto_Template_JumboTron
        ),
        layoutId = R.layout.layout_jumbotron_salto,
        containerStyleRegistry = null
    )
}

/**
 * Shares the JumboTron theme overlay with the single jumbotron factory, so both get the same
 * sizes, but uses the overlay layout and TemplateOverlayHolder holders.
 */
fun createSaltoJumboTronOverlayTemplateFactory(context: Context): TemplateFactory<TemplateOverlayHolder> {
    return ViewTemplateFactory(
        holderClass = TemplateOverlayHolder::class.java,
        viewHolderFactory = FullscreenSingleViewHolderFactory,
        themeSizes = createThemeSizes(
            context,
            R.style.ThemeOverlay_Tornado_Salto_Template_JumboTron
        ),
        layoutId = R.layout.layout_jumbotron_overlay_salto,
        containerStyleRegistry = null
    )
}
