/*
 * Media grid adapter that inherits layout and binding from DefaultSearchMediaListAdapter and
 * changes only where item clicks go.
 */
package fr.m6.m6replay.feature.search

import fr.m6.m6replay.feature.layout.binder.IconsHelper
import fr.m6.m6replay.model.replay.Media
import fr.m6.tornado.template.factory.TemplateFactory

internal class TopDayVideosListAdapter(
    templateFactory: TemplateFactory<*>,
    spanCount: Int,
    private val listener: Listener?,
    iconsHelper: IconsHelper
) : DefaultSearchMediaListAdapter(templateFactory, spanCount, iconsHelper) {

    /**
     * Clicks go to this adapter's own Listener and are dropped when it is null.
     */
    override fun onItemClick(media: Media) {
        listener?.onTopDayVideoItemClick(media)
    }

    interface Listener {
        fun onTopDayVideoItemClick(media: Media)
    }
}
