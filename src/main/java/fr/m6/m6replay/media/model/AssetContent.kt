/*
 * Pairs a playable asset with the player component class that plays it; SingleAssetContent and
 * FallbackableAssetContent implement it.
 */
package fr.m6.m6replay.media.model

import com.obnomex.component.layout.model.player.Asset
import fr.m6.m6replay.media.component.PlayerComponent
import fr.m6.m6replay.media.player.UriResource

sealed class AssetContent {
    abstract val asset: Asset
    abstract val playerComponentClass: Class<out PlayerComponent<UriResource>>
}
