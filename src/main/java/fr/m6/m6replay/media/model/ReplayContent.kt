/*
 * Replay playback model that takes the first item of the layout's first block and turns its assets
 * into AssetContent for the given DRM type and quality. The Fallbackable flag is forwarded to that
 * AssetContent when it is fallbackable, and hasFallback is fixed once in init after assetContent
 * is computed.
 */
package fr.m6.m6replay.media.model

import com.obnomex.component.layout.model.Layout
import com.obnomex.component.layout.model.VideoItem
import app.media.model.SourceType as DrmType
import app.media.model.VideoQuality as Quality
import fr.m6.m6replay.media.toAssetContent
import fr.m6.m6replay.model.replay.Fallbackable
import fr.m6.m6replay.model.replay.MediaUnit
import fr.m6.m6replay.model.replay.NextMedia

data class ReplayContent(
    val layout: Layout,
    val mediaUnit: MediaUnit,
    val nextMedia: NextMedia?,
    val drmType: DrmType,
    val quality: Quality
) : Fallbackable {
    val assetContent = item?.video?.assets?.toAssetContent(drmType, quality)

    override val hasFallback: Boolean
    override var useFallback: Boolean
        get() = (assetContent as? FallbackableAssetContent)?.useFallback ?: false
        set(value) {
            (assetContent as? FallbackableAssetContent)?.useFallback = value
        }

    init {
        hasFallback = (assetContent is FallbackableAssetContent)
    }

    /**
     * Unlike the live model, nothing is filtered: if the very first entry is not a VideoItem, the
     * result is null.
     */
    val item: VideoItem?
        get() = layout.blocks.firstOrNull()?.content?.items?.firstOrNull() as? VideoItem
}
