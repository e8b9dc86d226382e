/*
 * Plain AssetContent holding one fixed asset and its player component class, with no fallback to
 * switch to.
 */
package fr.m6.m6replay.media.model

import com.obnomex.component.layout.model.player.Asset
import fr.m6.m6replay.media.component.PlayerComponent
import fr.m6.m6replay.media.player.UriResource

data class SingleAssetContent(
    override val asset: Asset,
    override val playerComponentClass: Class<out PlayerComponent<UriResource>>
) : AssetContent()
