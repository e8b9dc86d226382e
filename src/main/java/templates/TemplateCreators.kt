/*
 * Each object is a stateless singleton of type (Context) -> TemplateFactory, so the table can hold
 * the creators as plain values and build a factory only when one is invoked with a context. The
 * card and poster objects differ only in the columns array passed to FeatureUtils.loadBreakpoints.
 * Jacket and horizontal card assemble a ViewTemplateFactory themselves, and the rest hand off to
 * CardFactories. Nothing is cached here, so each invoke calls its creator again.
 */
package templates

import android.content.Context
import app.card.CardViewHolder
import app.card.HorizontalCardViewHolder
import app.card.JacketCardViewHolder
import app.card.PosterViewHolder
import app.cards.ActionCardHolder
import app.cards.CoverItemView
import app.cards.VerticalPictureItemView
import app.helpers.FeatureUtils
import app.navigation.helper.PremiumNavigationHelper
import app.salto.templates.createCardTemplateFactory
import app.salto.templates.createPosterTemplateFactory
import app.tornado.template.CardFactories
import factory.TemplateFactory
import factory.ViewTemplateFactory
import fr.evradex.app.R

/*
 * Creators of the template table that TornadoModule builds, one per template id. Cards and posters
 * use the Salto layouts, with the columns of their size; the other ids reuse the shared factories.
 */

object CardSTemplate : (Context) -> TemplateFactory<CardViewHolder> {
    /**
     * Small cards. The return type is inferred from createCardTemplateFactory and must match
     * TemplateFactory<CardViewHolder> for the override to compile.
     */
    override fun invoke(context: Context) =
        createCardTemplateFactory(context, FeatureUtils.loadBreakpoints(context, R.array.card_s_breakpoint_columns_values))
}

object CardMTemplate : (Context) -> TemplateFactory<CardViewHolder> {
    /**
     * Medium cards use the same card factory; only the columns array changes.
     */
    override fun invoke(context: Context) =
        createCardTemplateFactory(context, FeatureUtils.loadBreakpoints(context, R.array.card_m_breakpoint_columns_values))
}

object CardLTemplate : (Context) -> TemplateFactory<CardViewHolder> {
    /**
     * Large cards, with the card_l columns.
     */
    override fun invoke(context: Context) =
        createCardTemplateFactory(context, FeatureUtils.loadBreakpoints(context, R.array.card_l_breakpoint_columns_values))
}

object PosterSTemplate : (Context) -> TemplateFactory<PosterViewHolder> {
    /**
     * Posters go through createPosterTemplateFactory, hence PosterViewHolder; this one is the
     * small size.
     */
    override fun invoke(context: Context) =
        createPosterTemplateFactory(context, FeatureUtils.loadBreakpoints(context, R.array.poster_s_breakpoint_columns_values))
}

object PosterMTemplate : (Context) -> TemplateFactory<PosterViewHolder> {
    /**
     * Medium posters.
     */
    override fun invoke(context: Context) =
        createPosterTemplateFactory(context, FeatureUtils.loadBreakpoints(context, R.array.poster_m_breakpoint_columns_values))
}

object PosterLTemplate : (Context) -> TemplateFactory<PosterViewHolder> {
    /**
     * Large posters.
     */
    override fun invoke(context: Context) =
        createPosterTemplateFactory(context, FeatureUtils.loadBreakpoints(context, R.array.poster_l_breakpoint_columns_values))
}

object CoverTemplate : (Context) -> TemplateFactory<CoverItemView> {
    /**
     * CardFactories builds the whole factory; this object adds no columns or theme of its own.
     */
    override fun invoke(context: Context) = CardFactories.createVerticalCover(context)
}

/**
 * Salto jacket layout and theme, with the Salto jacket columns.
 */
object JacketTemplate : (Context) -> TemplateFactory<*> {
    /**
     * The return type is written out because the object is typed with a star projection. The
     * arguments are, in order: holder class, layout, the holder's constructor as its factory, the
     * sizes read from the Salto jacket overlay, and the column breakpoints.
     */
    override fun invoke(context: Context): TemplateFactory<*> =
        ViewTemplateFactory(
            JacketCardViewHolder::class.java,
            R.layout.layout_jacket_salto,
            ::JacketCardViewHolder,
            PremiumNavigationHelper.createThemeSizes(context, R.style.ThemeOverlay_Tornado_Salto_Template_Jacket),
            FeatureUtils.loadBreakpoints(context, R.array.salto_jacket_breakpoint_columns_values)
        )
}

/**
 * The holder is the one the SideGlass and grid block factories accept for horizontal cards.
 */
object HorizontalCardTemplate : (Context) -> TemplateFactory<*> {
    /**
     * Same shape as the jacket, with the plain Tornado horizontal-card overlay rather than a Salto
     * one.
     */
    override fun invoke(context: Context): TemplateFactory<*> =
        ViewTemplateFactory(
            HorizontalCardViewHolder::class.java,
            R.layout.layout_horizontalcard_viewholder,
            ::HorizontalCardViewHolder,
            PremiumNavigationHelper.createThemeSizes(context, R.style.ThemeOverlay_Tornado_Template_HorizontalCard),
            FeatureUtils.loadBreakpoints(context, R.array.horizontal_card_breakpoint_columns_values)
        )
}

object ActionCardTemplate : (Context) -> TemplateFactory<ActionCardHolder> {
    /**
     * Delegates to CardFactories, as the cover does.
     */
    override fun invoke(context: Context) = CardFactories.createActionCard(context)
}

object VerticalPictureTemplate : (Context) -> TemplateFactory<VerticalPictureItemView> {
    /**
     * Delegates to CardFactories as well.
     */
    override fun invoke(context: Context) = CardFactories.createVerticalPicture(context)
}
