/*
 * Builds breakpoint-driven template factories for the cover, card and poster templates. Each
 * function pairs a template class with its layout, a constructor reference that wraps the inflated
 * view, and theme breakpoints read from a style. The two cover builders read their column
 * breakpoints from resource arrays themselves. The card and poster builders take theirs from the
 * caller, who may pass null. Each call returns a new factory.
 */
package fr.m6.tornado

import android.content.Context
import fr.m6.m6replay.media.createBlockColumnsBreakpoints
import fr.m6.m6replay.media.createTemplateThemeBreakpoints
import fr.m6.tornado.breakpoints.Breakpoints
import fr.m6.tornado.template.Card
import fr.m6.tornado.template.HorizontalCover
import fr.m6.tornado.template.Poster
import fr.m6.tornado.template.SaltoCard
import fr.m6.tornado.template.SaltoPoster
import fr.m6.tornado.template.VerticalCover
import fr.m6.tornado.template.factory.BreakpointsTemplateFactory
import fr.m6.tornado.template.factory.TemplateFactory
import fr.evradex.app.R

/**
 * Column counts come from the shared block breakpoint keys matched with the horizontal cover
 * values array, and are resolved against the given context.
 */
fun createHorizontalCoverTemplateFactory(context: Context):
        TemplateFactory<HorizontalCover> {
    val breakpoints = createBlockColumnsBreakpoints(
        context,
        R.array.block_breakpoint_keys,
        R.array.cover_horizontal_breakpoint_columns_values
    )

    // The HorizontalCover constructor reference serves as the view factory, so no separate view
    // factory object is needed.
    return BreakpointsTemplateFactory(
        templateClass = HorizontalCover::class.java,
        layoutId = R.layout.layout_horizontalcover,
        viewFactory = ::HorizontalCover,
        themeBreakpoints = createTemplateThemeBreakpoints(
            context,
            R.style.ThemeOverlay_Tornado_Template_Cover_Horizontal
        ),
        blockColumnsBreakpoints = breakpoints
    )
}

/**
 * Both the default and the Salto vertical cover creators call this, so they share the same layout,
 * theme style and column counts.
 */
fun createVerticalCoverTemplateFactory(context: Context):
        TemplateFactory<VerticalCover> {

    // Uses the same breakpoint keys as every other column set, paired with the vertical cover
    // values array.
    val breakpoints = createBlockColumnsBreakpoints(
        context,
        R.array.block_breakpoint_keys,
        R.array.cover_vertical_breakpoint_columns_values
    )

    return BreakpointsTemplateFactory(
        templateClass = VerticalCover::class.java,
        layoutId = R.layout.layout_verticalcover,
        viewFactory = ::VerticalCover,
        themeBreakpoints = createTemplateThemeBreakpoints(
            context,
            R.style.ThemeOverlay_Tornado_Template_Cover_Vertical
        ),
        blockColumnsBreakpoints = breakpoints
    )
}

/**
 * The caller supplies the column breakpoints, which lets one card layout use different column
 * sets. A null value is passed straight to the factory unchanged.
 */
fun createCardTemplateFactory(context: Context, breakpoints: Breakpoints<in Int, Int>?):
        TemplateFactory<Card> {

    return BreakpointsTemplateFactory(
        templateClass = Card::class.java,
        layoutId = R.layout.layout_card,
        viewFactory = ::Card,
        themeBreakpoints = createTemplateThemeBreakpoints(
            context,
            R.style.ThemeOverlay_Tornado_Template_Card
        ),
        blockColumnsBreakpoints = breakpoints
    )
}

/**
 * Same construction as the card builder, but with the Salto card layout and Salto card theme
 * style. The caller's breakpoints, or null, are passed straight through.
 */
fun createSaltoCardTemplateFactory(
    context: Context,
    breakpoints: Breakpoints<in Int, Int>?
): TemplateFactory<SaltoCard> {

    return BreakpointsTemplateFactory(
        templateClass = SaltoCard::class.java,
        layoutId = R.layout.layout_card_salto,
        viewFactory = ::SaltoCard,
        themeBreakpoints = createTemplateThemeBreakpoints(
            context,
            R.style.ThemeOverlay_Tornado_Salto_Template_Card
        ),
        blockColumnsBreakpoints = breakpoints
    )
}

/**
 * The caller supplies the column breakpoints, which lets one poster layout use different column
 * sets. A null value is passed straight to the factory unchanged.
 */
fun createPosterTemplateFactory(context: Context, breakpoints: Breakpoints<in Int, Int>?):
        TemplateFactory<Poster> {

    return BreakpointsTemplateFactory(
        templateClass = Poster::class.java,
        layoutId = R.layout.layout_poster,
        viewFactory = ::Poster,
        themeBreakpoints = createTemplateThemeBreakpoints(
            context,
            R.style.ThemeOverlay_Tornado_Template_Poster
        ),
        blockColumnsBreakpoints = breakpoints
    )
}

/**
 * Same construction as the poster builder, but with the Salto poster layout and Salto poster theme
 * style. The caller's breakpoints, or null, are passed straight through.
 */
fun createSaltoPosterTemplateFactory(
    context: Context,
    breakpoints: Breakpoints<in Int, Int>?
): TemplateFactory<SaltoPoster> {

    return BreakpointsTemplateFactory(
        templateClass = SaltoPoster::class.java,
        layoutId = R.layout.layout_poster_salto,
        viewFactory = ::SaltoPoster,
        themeBreakpoints = createTemplateThemeBreakpoints(
            context,
            R.style.ThemeOverlay_Tornado_Salto_Template_Poster
        ),
        blockColumnsBreakpoints = breakpoints
    )
}
