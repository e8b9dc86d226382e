/*
 * Function object that builds a card template factory using the medium-card breakpoint columns
 * read from resources.
 */
package app.tornado.template

import android.content.Context
import app.cards.CardHolder
import app.helpers.FeatureUtils
import fr.evradex.app.R
import factory.TemplateFactory

object CardMediumColumns : (Context) -> TemplateFactory<CardHolder> {
    override fun invoke(context: Context) =
        CardFactories.createCard(context, FeatureUtils.loadBreakpoints(context, R.array.card_m_breakpoint_columns_values))
}
