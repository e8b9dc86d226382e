/*
 * Wraps a main and a fallback AssetContent and forwards both asset and playerComponentClass to
 * whichever one the mutable useFallback flag selects, so flipping the flag switches the two
 * together.
 */
package fr.m6.m6replay.media.model

import com.obnomex.component.layout.model.player.Asset
import fr.m6.m6replay.media.component.PlayerComponent
import fr.m6.m6replay.media.player.UriResource

data class FallbackableAssetContent(val main: AssetContent, val fallback: AssetContent) : AssetContent() {
    /**
     * Declared in the body, not the constructor, so equals, hashCode and copy ignore it and a copy
     * starts back at false.
     */
    var useFallback: Boolean = false

    override val asset: Asset
        get() = if (useFallback) {
            fallback.asset
        } else {
            main.asset
        }

    override val playerComponentClass: Class<out PlayerComponent<UriResource>>
        get() = if (useFallback) {
            fallback.playerComponentClass
        } else {
            main.playerComponentClass
        }
}
