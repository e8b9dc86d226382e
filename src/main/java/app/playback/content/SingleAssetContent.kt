/*
 * A single asset with its player overlay class and forceFallback flag, given value-based equality
 * written by hand over all three properties.
 */
package app.playback.content

import app.player.overlay.PlayerOverlay
import com.obnomex.component.layout.model.player.Asset
import resource.MediaRequest

class SingleAssetContent(
    override val asset: Asset,
    override val playerComponentClass: Class<out PlayerOverlay<MediaRequest>>,
    override val forceFallback: Boolean
) : AssetContent() {

    /**
     * Identical references match at once; otherwise the other object must be a SingleAssetContent
     * with equal asset, overlay class and flag.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SingleAssetContent) return false

        if (asset != other.asset) return false
        if (playerComponentClass != other.playerComponentClass) return false
        if (forceFallback != other.forceFallback) return false

        return true
    }

    /**
     * Folds the three properties with multiplier 31, counting the flag as 1 or 0; with asset hash
     * 2, class hash 3 and the flag set: (2*31+3)*31+1 = 2016.
     */
    override fun hashCode(): Int {
        var result = asset.hashCode()
        result = 31 * result + playerComponentClass.hashCode()
        result = 31 * result + (if (forceFallback) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "SingleAssetContent(asset=$asset, playerComponentClass=$playerComponentClass, forceFallback=$forceFallback)"
    }
}
