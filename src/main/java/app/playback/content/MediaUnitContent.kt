/*
 * Layout content for a media unit that also resolves, once at construction, the first ClassicItem
 * in the layout's player block.
 */
package app.playback.content

import app.util3.ViewUtils
import com.obnomex.component.layout.model.ClassicItem
import com.obnomex.component.layout.model.Layout
import com.obnomex.component.layout.model.VideoItem
import fr.m6.m6replay.model.replay.MediaUnit

class MediaUnitContent(
    layout: Layout,
    content: AssetContent,
    val mediaUnit: MediaUnit,
    val videoItem: VideoItem,
) : LayoutContent2(layout, content) {
    val classicItem: ClassicItem?

    init {
        // Yields null when no player block is found, its content or items are null, or no item is
        // a ClassicItem.
        classicItem = ViewUtils.findPlayerBlock(layout)
            ?.content?.items
            ?.filterIsInstance<ClassicItem>()
            ?.firstOrNull()
    }
}
