/*
 * Accepts an asset when ReplayAssets has no config for it or its config is not enabled.
 */
package app.image3

import fr.m6.m6replay.model.replay.Asset
import app.data.ReplayAssets

object AssetNotRestrictedFilter : (Asset) -> Boolean {
    override fun invoke(asset: Asset): Boolean {
        val assetConfig = ReplayAssets.getAssetConfig(asset)
        return assetConfig == null || !assetConfig.enabled
    }
}
