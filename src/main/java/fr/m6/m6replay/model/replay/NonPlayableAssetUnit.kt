/*
 * Immutable asset unit holding an optional asset, config and overlay class, parcelled in that
 * order.
 */
package fr.m6.m6replay.model.replay

import android.os.Parcel
import android.os.Parcelable
import com.sollevia.common.util.ParcelUtils
import resource.MediaRequest
import app.player.overlay.PlayerOverlay

data class NonPlayableAssetUnit(
    override val asset: Asset?,
    override val assetConfig: AssetConfig?,
    override val playerComponentClass: Class<out PlayerOverlay<MediaRequest>>?
) : AssetUnit() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        ParcelUtils.writeParcelable(parcel, flags, asset)
        ParcelUtils.writeParcelable(parcel, flags, assetConfig)
        // The overlay class is written as its name, or null when absent; the parcel constructor
        // resolves it with PlayerOverlay's class loader.
        parcel.writeString(playerComponentClass?.name)
    }

    /**
     * Reads fields in the same order writeToParcel wrote them, so changing either side alone would
     * misalign the parcel.
     */
    constructor(parcel: Parcel) : this(
        ParcelUtils.readParcelable(parcel, Asset.CREATOR),
        ParcelUtils.readParcelable(parcel, AssetConfig.CREATOR),
        ParcelUtils.readClass(parcel, PlayerOverlay::class.java.classLoader!!)
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NonPlayableAssetUnit> = object : Parcelable.Creator<NonPlayableAssetUnit> {
            override fun newArray(size: Int): Array<NonPlayableAssetUnit?> = arrayOfNulls(size)

            override fun createFromParcel(parcel: Parcel): NonPlayableAssetUnit? = NonPlayableAssetUnit(parcel)
        }
    }
}
