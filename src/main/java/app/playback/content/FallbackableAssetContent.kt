package app.playback.content

import app.player.overlay.PlayerOverlay
import com.obnomex.component.layout.model.player.Asset
import resource.MediaRequest

/**
 * A data class compares only its constructor properties, so fallbackSelected is left out of
 * equals, hashCode and toString.
 */
data class FallbackableAssetContent(
    val main: AssetContent,
    val fallback: AssetContent,
) : AssetContent() {

    var fallbackSelected: Boolean = false

    // The content every property is delegated to: the fallback once it has been selected, the main one otherwise.
    val currentContent: AssetContent
        get() = if (fallbackSelected) fallback else main

    override val asset: Asset
        get() = currentContent.asset

    override val forceFallback: Boolean
        get() = currentContent.forceFallback

    override val playerComponentClass: Class<out PlayerOverlay<MediaRequest>>
        get() = currentContent.playerComponentClass
}
