/*
 * Looks up an asset's player configuration by key in a map parsed from the playerParameters config
 * value. Parsing happens lazily on first access, and its result, even null, is kept for later
 * calls.
 */
package fr.m6.m6replay.provider

import app.config.ConfigStore
import app.data.ApiClient
import app.parser.AssetConfigsParser
import app.util5.CommonUtilsKt.toAssetKey
import com.obnomex.component.layout.model.player.Asset
import fr.m6.m6replay.model.replay.AssetConfig

class AssetConfigProvider(
    config: ConfigStore
) {
    val assetConfigs: kotlin.Lazy<Map<String, AssetConfig>?> = lazy {
        return@lazy ApiClient.parseString(
            config.getStringValue("playerParameters"),
            AssetConfigsParser()
        )
    }

    fun getAssetConfig(asset: Asset?): AssetConfig? {
        return if (asset == null) {
            null
        } else {
            val assetKey = toAssetKey(asset)
            assetConfigs.value?.get(assetKey)
        }
    }
}
