/*
 * Reuses DefaultSearchMediaListAdapter for recommended media and changes only what a click does.
 * The selected media goes to the optional Listener, and nothing happens when the Listener is null.
 */
package fr.m6.m6replay.feature.search

import fr.m6.m6replay.feature.layout.binder.IconsHelper
import fr.m6.m6replay.model.replay.Media
import fr.m6.tornado.template.factory.TemplateFactory

class RecommendationsListAdapter(
    templateFactory: TemplateFactory<*>,
    spanCount: Int,
    private val listener: Listener?,
    iconsHelper: IconsHelper
) : DefaultSearchMediaListAdapter(templateFactory, spanCount, iconsHelper) {

    override fun onItemClick(media: Media) {
        listener?.onRecommendationItemClick(media)
    }

    interface Listener {
        fun onRecommendationItemClick(selectedMedia: Media)
    }
}
