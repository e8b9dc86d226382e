package fr.m6.m6replay.media.manager

import android.content.Context
import com.obnomex.component.layout.model.player.Asset
import app.playback.content.FallbackableAssetContent
import app.playback.content.SingleAssetContent
import fr.m6.m6replay.feature.drm.DrmTypeManager
import fr.m6.m6replay.model.replay.AssetConfig
import fr.m6.m6replay.provider.AssetConfigProvider
import app.util5.toAssetKey
import app.media.model.SourceType
import app.media.model.VideoQuality
import app.player.overlay.PlayerOverlayRegistry
import app.playback.content.AssetContent
import fr.m6.m6replay.util.WidevineDrmUtils
import resource.MediaRequest
import app.util2.hasHighBandwidth

class AssetManager(
    drmTypeManager: DrmTypeManager,
    val appContext: Context,
    val assetConfigProvider: AssetConfigProvider
) {
    /**
     * DRM type supported by the device.
     * A hardware DRM is downgraded to software when the device settings of [DrmTypeManager] ask for it.
     *
     * If the device DRM level is unknown, the type is [SourceType.UNKNOWN].
     */
    val drmType: SourceType = when (val drmLevel = WidevineDrmUtils.getInfo()) {
        is WidevineDrmUtils.Result.Success -> when (drmLevel.level) {
            "L1" -> SourceType.HARDWARE
            "L3" -> SourceType.SOFTWARE
            else -> SourceType.UNKNOWN
        }
        else -> SourceType.UNKNOWN
    }.let { protectedDrm ->
        if (protectedDrm == SourceType.HARDWARE && drmTypeManager.deviceSettingsPreferencesManager.isLimitWidevineL3) {
            // Only HARDWARE is downgraded here. UNKNOWN and SOFTWARE pass through unchanged, even
            // when the device settings ask for protection.
            SourceType.SOFTWARE
        } else {
            protectedDrm
        }
    }

    /**
     * Sort assets by priority
     * If there are several assets with the same priority the order remains the same
     *
     * @param assets the assets we want ordered
     * @return the assets that have a config, sorted by ascending priority value
     */
    fun sortAssetsByPriority(assets: List<Asset>): List<Asset> {
        // If there is no config received, we can't sort the assets
        val assetConfigs = assetConfigProvider.assetConfigs.value ?: return emptyList()

        // Assets with no config are dropped, so the result can be shorter than the input. The sort
        // is stable, so equal priorities keep their input order.
        return assets
            .mapNotNull { asset ->
                val assetConfig = assetConfigs[asset.toAssetKey()]
                if (assetConfig != null) Pair(asset, assetConfig) else null
            }
            .sortedWith(AssetPriorityComparator())
            .map { (asset, _) -> asset }
    }

    /**
     * Filter out assets with a DRM under the given min DRM
     */
    fun filterByDrmType(assets: List<Asset>, minDrmType: SourceType): List<Asset> =
        assets.filter { asset -> asset.drm.let { drm -> drm == null || drm.type >= minDrmType } }

    /**
     * Get the asset that is the most adapted for the given quality.
     * It first tries an m3u8 or h264 asset of a lower quality than the given one,
     * then an asset of the given quality,
     * and falls back to the last asset.
     */
    fun pickAssetByQuality(assets: List<Asset>, maxVideoQuality: VideoQuality): Asset? {
        // Get a playback asset with the matching quality
        val playbackAsset = assets.firstOrNull { it.quality < maxVideoQuality && (it.container == "m3u8" || it.container == "h264") }
            ?: assets.firstOrNull { it.quality == maxVideoQuality }
            ?: assets.lastOrNull()

        // The lookup order matters. A lower-quality m3u8 or h264 asset wins over an exact match.
        // The last asset is the final fallback, so null is returned only for an empty list.
        return playbackAsset
    }

    /**
     * Pick the corresponding overlay for the given asset
     *
     * @return a [SingleAssetContent] for the asset and its overlay if we found an overlay, else null
     */
    fun createPlayback(asset: Asset?): AssetContent? {
        if (asset == null) return null

        // With no config, the label lookup is skipped and only the registry's default key is
        // tried.
        val assetConfig = assetConfigProvider.getAssetConfig(asset)
        // We first try to pick an overlay based on the label from the asset config, if we find it.
        val overlayClass = assetConfig?.label?.let { PlayerOverlayRegistry.lookup<MediaRequest>(it) }
                ?: PlayerOverlayRegistry.defaultKey?.let { PlayerOverlayRegistry.lookup<MediaRequest>(it) }

        // If we have found an overlay, we create the playback
        return if (overlayClass != null) {
            // When the config is missing, forceFallback is false, so only a HARDWARE asset can
            // trigger the fallback pass.
            SingleAssetContent(asset, overlayClass, assetConfig?.enabled ?: false)
        } else null
    }

    class AssetPriorityComparator : Comparator<Pair<Asset, AssetConfig>> {
        override fun compare(lhs: Pair<Asset, AssetConfig>, rhs: Pair<Asset, AssetConfig>): Int =
                compareValues(lhs.second.priority, rhs.second.priority)
    }

    companion object {
        /**
         * Picking an asset for playback.
         *
         * Will try to pick the one matching [WidevineDrmUtils.getInfo] and the best video quality for current bandwidth.
         */
        @JvmStatic
        fun AssetManager.selectPlayback(assets: List<Asset>): AssetContent? {
            // 1st pass: choose an asset that matches device Drm and is best for current quality.
            val drmType = drmType

            // Bandwidth caps the quality for both passes: HD on high bandwidth, SD otherwise.
            val maxAssetQuality = if (hasHighBandwidth(appContext)) {
                VideoQuality.HD
            } else {
                VideoQuality.SD
            }

            // Sorted once and reused by both passes. Both then follow the same priority order, and
            // neither can pick an asset without a config.
            val sortedAssets = sortAssetsByPriority(assets)

            val playbackAsset = pickAssetByQuality(
                assets = filterByDrmType(sortedAssets, minDrmType = drmType),
                maxVideoQuality = maxAssetQuality
            )

            val playbackContent = createPlayback(playbackAsset)

            if (playbackContent != null) {
                // 2nd pass: choose a fallback if current is L1
                // or its asset config asks for a fallback

                val needFallback = (playbackContent as SingleAssetContent).asset.drm?.type == SourceType.HARDWARE
                        || playbackContent.forceFallback

                return if (needFallback) {
                    // Candidates are assets whose config is missing or not enabled. Only those
                    // with DRM at SOFTWARE level or above, or with no DRM, are kept.
                    val fallbackCandidates = sortedAssets.filter { assetConfigProvider.getAssetConfig(it)?.enabled != true  }

                    val fallbackContent = createPlayback(
                        pickAssetByQuality(
                            assets = filterByDrmType(fallbackCandidates, minDrmType = SourceType.SOFTWARE),
                            maxVideoQuality = maxAssetQuality
                        )
                    )

                    // With no usable fallback, the main content is returned on its own rather than
                    // failing.
                    if (fallbackContent != null) {
                        FallbackableAssetContent(playbackContent, fallbackContent)
                    } else {
                        // There may not be any fallback with lower DRM, so stick with current.
                        return playbackContent
                    }
                } else {
                    // There is no fallback and current is not L1, so try to use it
                    return playbackContent
                }
            } else {
                // There is no main source for playback, can't play anything.
                return null
            }
        }
    }
}
