/*
 * Completes MediaAdapter by handing each clicked media to an optional selection listener. When no
 * listener was given, clicks are dropped.
 */
package search

import android.content.Context
import android.graphics.drawable.Drawable
import factory.TemplateFactory
import com.obnomex.component.layout.model.Icon
import fr.m6.m6replay.model.replay.Media

internal class ClickableMediaAdapter(templateFactory: TemplateFactory<*>, maxItems: Int, private val listener: MediaSelectionListener?, iconProvider: (Context, Icon) -> Drawable?) : MediaAdapter(templateFactory, maxItems, iconProvider) {
    fun interface MediaSelectionListener {
        /**
         * The media is whatever the clicked row last bound, so it is null for rows bound to a null
         * item.
         */
        fun onMediaSelected(media: Media?)
    }

    override fun onMediaClick(media: Media?) {
        listener?.onMediaSelected(media)
    }
}
