/*
 * Layout content that adds a LiveUnit and a VideoItem to the layout and asset pair held by
 * LayoutContent2.
 */
package app.playback.content

import com.obnomex.component.layout.model.Layout
import com.obnomex.component.layout.model.VideoItem
import fr.m6.m6replay.model.replay.LiveUnit

class LiveMediaContent(
    layout: Layout,
    content: AssetContent,
    val liveUnit: LiveUnit,
    val videoItem: VideoItem,
) : LayoutContent2(layout, content)
