/*
 * Live playback model that picks the video item on air from the layout's first block and turns its
 * assets into AssetContent for the given DRM type and quality. It forwards the Fallbackable switch
 * to that AssetContent when it is a FallbackableAssetContent. The asset is resolved once at
 * construction, while item re-reads the clock on every access.
 */
package fr.m6.m6replay.media.model

import com.obnomex.component.layout.model.Layout
import com.obnomex.component.layout.model.VideoItem
import app.media.model.SourceType as DrmType
import app.media.model.VideoQuality as Quality
import app.time.TimeRepository
import fr.m6.m6replay.media.toAssetContent
import fr.m6.m6replay.model.replay.Fallbackable
import fr.m6.m6replay.model.replay.PlayableLiveUnit

data class LiveContent(
    val layout: Layout,
    val liveUnit: PlayableLiveUnit,
    val drmType: DrmType,
    val quality: Quality,
    val timeRepository: TimeRepository
) : Fallbackable {
    /**
     * Runs during construction; it only works because item reads constructor properties alone, and
     * it fixes the asset to the item on air at that moment.
     */
    val assetContent = item?.video?.assets?.toAssetContent(drmType, quality)

    override val hasFallback: Boolean
    /**
     * Setting it does nothing when assetContent is null or a SingleAssetContent, and the getter
     * then stays false.
     */
    override var useFallback: Boolean
        get() = (assetContent as? FallbackableAssetContent)?.useFallback ?: false
        set(value) {
            (assetContent as? FallbackableAssetContent)?.useFallback = value
        }

    init {
        // Must stay after the assetContent initializer, since initializers run in order and an
        // earlier read would see null and give false.
        hasFallback = (assetContent is FallbackableAssetContent)
    }

    // Live timestamps are in seconds; the item on air now is preferred, otherwise the first one
    val item: VideoItem?
        get() = items
            ?.find {
                // Half-open range in milliseconds, e.g. start 100 and end 160 give 100000 until
                // 160000, so 160000 itself is excluded; an open end divides MAX_VALUE first so the
                // multiplication cannot overflow.
                it.video.progress.live
                    ?.let { live -> live.startTimestamp * 1000L until (live.endTimestamp ?: Long.MAX_VALUE / 1000L) * 1000L }
                    ?.contains(timeRepository.currentTimeMillis()) == true
            }
            ?: items?.firstOrNull()

    /**
     * Non-video entries are dropped; null when the layout has no block or the block has no
     * content.
     */
    val items: List<VideoItem>?
        get() = layout.blocks.firstOrNull()?.content?.items?.filterIsInstance<VideoItem>()
}
