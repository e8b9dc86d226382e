/*
 * Predicate keeping assets of the exact quality, or lower-quality adaptive assets.
 */
package fr.m6.m6replay.model.replay

class AssetQualityFilter(private val quality: Asset.Quality) : (Asset) -> Boolean {
    override fun invoke(asset: Asset): Boolean = asset.quality == quality || (asset.container.adaptive && asset.quality < quality)
}
