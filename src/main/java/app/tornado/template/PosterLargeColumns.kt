/*
 * Function object that builds a poster template factory using the large-poster breakpoint columns
 * read from resources.
 */
package app.tornado.template

import android.content.Context
import app.cards.PosterViewHolder
import app.helpers.FeatureUtils
import fr.evradex.app.R
import factory.TemplateFactory

object PosterLargeColumns : (Context) -> TemplateFactory<PosterViewHolder> {
    override fun invoke(context: Context) =
        CardFactories.createPoster(context, FeatureUtils.loadBreakpoints(context, R.array.poster_l_breakpoint_columns_values))
}
