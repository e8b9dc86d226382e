/*
 * Sealed base for parcelable asset units exposing an optional asset, its config and overlay class,
 * with describeContents fixed at 0.
 */
package fr.m6.m6replay.model.replay

import android.os.Parcelable
import resource.MediaRequest
import app.player.overlay.PlayerOverlay

sealed class AssetUnit : Parcelable {
    abstract val asset: Asset?
    abstract val assetConfig: AssetConfig?
    abstract val playerComponentClass: Class<out PlayerOverlay<MediaRequest>>?

    final override fun describeContents() = 0
}
