/*
 * Specializes MediaAdapter so that clicks on media reach a listener that only ever receives
 * non-null media.
 */
package search

import android.content.Context
import android.graphics.drawable.Drawable
import factory.TemplateFactory
import com.obnomex.component.layout.model.Icon
import fr.m6.m6replay.model.replay.Media

internal class MediaSectionAdapter(
    viewHolderFactory: TemplateFactory<*>,
    columnCount: Int,
    private val listener: MediaClickListener?,
    iconProvider: (Context, Icon) -> Drawable?
) : MediaAdapter(viewHolderFactory, columnCount, iconProvider) {
    /**
     * Receives real media only; clicks on placeholder slots never arrive here.
     */
    interface MediaClickListener {
        fun onMediaSelected(media: Media)
    }

    override fun onMediaClick(media: Media?) {
        // A null media (a placeholder slot) is not reported.
        if (media != null) listener?.onMediaSelected(media)
    }
}
