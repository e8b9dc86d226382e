package app.playback.content

import android.net.Uri
import app.player.overlay.PlayerOverlay
import com.obnomex.component.layout.model.player.Asset
import resource.MediaRequest

/**
 * The asset chosen for playback and the player overlay that plays it.
 * Sealed, so a when over asset contents can be exhaustive without else.
 */
sealed class AssetContent {
    abstract val asset: Asset
    abstract val playerComponentClass: Class<out PlayerOverlay<MediaRequest>>
    abstract val forceFallback: Boolean

    /** The stream address: the asset's reference. */
    val uri: Uri get() = Uri.parse(asset.reference)
}
