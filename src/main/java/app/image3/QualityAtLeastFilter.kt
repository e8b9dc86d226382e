package app.image3

import fr.m6.m6replay.model.replay.Asset

/**
 * && binds tighter than ||, so the container check only affects lower qualities.
 */
class QualityAtLeastFilter(val quality: Asset.Quality) : (Asset) -> Boolean {
    // Accepts the exact quality, or a lower one when the asset's container allows it
    override fun invoke(asset: Asset) = asset.quality == quality || asset.container.adaptive && asset.quality < quality
}
