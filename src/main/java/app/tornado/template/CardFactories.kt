/*
 * Builds the view template factories for each card layout. Every method pairs a holder class, a
 * layout and a holder constructor with theme sizes read from a style overlay, plus an optional
 * column breakpoint lookup. createCard and createPoster take that lookup from the caller, so one
 * layout can be sized with different breakpoints. Hero, action card and vertical picture pass
 * null, while horizontal card and vertical cover load their lookup from a resource array.
 */
package app.tornado.template

import android.content.Context
import app.cards.ActionCardHolder
import app.cards.CardHolder
import app.cards.CoverItemView
import app.cards.HorizontalCardView
import app.cards.PosterViewHolder
import app.cards.VerticalPictureItemView
import app.helpers.FeatureUtils
import app.navigation.helper.PremiumNavigationHelper
import fr.evradex.app.R
import ui.hero.HeroViewHolder
import ui.layout.Lookup
import factory.TemplateFactory
import factory.ViewTemplateFactory

object CardFactories {
    /**
     * lookup may be null; CardSmallColumns, CardMediumColumns and CardLargeColumns call this with
     * their own breakpoint arrays.
     */
    fun createCard(context: Context, lookup: Lookup<Int, Int>?): TemplateFactory<CardHolder> {
        return ViewTemplateFactory(
            CardHolder::class.java,
            R.layout.layout_card,
            ::CardHolder,
            PremiumNavigationHelper.createThemeSizes(context, R.style.ThemeOverlay_Tornado_Template_Card),
            lookup,
        )
    }

    /**
     * Same shape as createCard; PosterSmallColumns, PosterMediumColumns and PosterLargeColumns
     * supply the breakpoints.
     */
    fun createPoster(context: Context, lookup: Lookup<Int, Int>?): TemplateFactory<PosterViewHolder> {
        return ViewTemplateFactory(
            PosterViewHolder::class.java,
            R.layout.layout_poster,
            ::PosterViewHolder,
            PremiumNavigationHelper.createThemeSizes(context, R.style.ThemeOverlay_Tornado_Template_Poster),
            lookup,
        )
    }

    /**
     * Passes a null lookup, so no column breakpoints are given for heroes.
     */
    fun createHero(context: Context): TemplateFactory<HeroViewHolder> {
        return ViewTemplateFactory(
            HeroViewHolder::class.java,
            R.layout.layout_hero,
            ::HeroViewHolder,
            PremiumNavigationHelper.createThemeSizes(context, R.style.ThemeOverlay_Tornado_Template_Hero),
            null,
        )
    }

    /**
     * Also passes a null lookup; only the theme sizes from the action card overlay apply.
     */
    fun createActionCard(context: Context): TemplateFactory<ActionCardHolder> {
        return ViewTemplateFactory(
            ActionCardHolder::class.java,
            R.layout.layout_action_card,
            ::ActionCardHolder,
            PremiumNavigationHelper.createThemeSizes(context, R.style.ThemeOverlay_Tornado_Template_ActionCard),
            null,
        )
    }

    /**
     * isWatchlist is captured by the lambda, so every holder this factory builds gets the same
     * flag; a plain constructor reference could not carry that extra argument.
     */
    fun createHorizontalCard(context: Context, isWatchlist: Boolean): TemplateFactory<HorizontalCardView> {
        return ViewTemplateFactory(
            HorizontalCardView::class.java,
            R.layout.layout_horizontalcard,
            { HorizontalCardView(it, isWatchlist) },
            PremiumNavigationHelper.createThemeSizes(context, R.style.ThemeOverlay_Tornado_Template_HorizontalCard),
            FeatureUtils.loadBreakpoints(context, R.array.horizontal_card_breakpoint_columns_values),
        )
    }

    /**
     * No breakpoint lookup is given here, unlike createVerticalCover.
     */
    fun createVerticalPicture(context: Context): TemplateFactory<VerticalPictureItemView> {
        return ViewTemplateFactory(
            VerticalPictureItemView::class.java,
            R.layout.layout_verticalpicture,
            ::VerticalPictureItemView,
            PremiumNavigationHelper.createThemeSizes(context, R.style.ThemeOverlay_Tornado_Template_VerticalPicture),
            null,
        )
    }

    /**
     * Theme sizes and breakpoints are read from resources again on every call, so each call
     * returns a new factory.
     */
    fun createVerticalCover(context: Context): TemplateFactory<CoverItemView> {
        return ViewTemplateFactory(
            CoverItemView::class.java,
            R.layout.layout_verticalcover,
            ::CoverItemView,
            PremiumNavigationHelper.createThemeSizes(context, R.style.ThemeOverlay_Tornado_Template_Cover_Vertical),
            FeatureUtils.loadBreakpoints(context, R.array.cover_vertical_breakpoint_columns_values),
        )
    }
}
