/*
 * Wraps a required primary unit and an optional fallback unit, forwarding asset, config and
 * overlay class to whichever one activeUnit picks. onStart sets isActive, which switches
 * activeUnit to the fallback, and that flag is parcelled after both units so the choice survives
 * recreation.
 */
package fr.m6.m6replay.model.replay

import android.os.Parcel
import android.os.Parcelable
import com.sollevia.common.util.ParcelUtils
import app.image3.AssetListener
import resource.MediaRequest
import app.player.overlay.PlayerOverlay

class FallbackAssetUnit(
        val primaryUnit: SinglePlayableAssetUnit,
        val fallbackUnit: SinglePlayableAssetUnit?
) : PlayableAssetUnit(), AssetListener {
    override var isActive = false

    override val isFinished: Boolean
        get() = fallbackUnit != null

    override fun onStart() {
        // With no fallback unit, isFinished is false and onStart returns early, so the primary
        // unit stays in use.
        if (!isFinished) {
            return
        }
        isActive = true
    }

    override val isPaused: Boolean
        get() = assetConfig?.enabled == true

    override val asset: Asset
        get() = activeUnit.asset

    override val assetConfig: AssetConfig?
        get() = activeUnit.assetConfig

    override val playerComponentClass: Class<out PlayerOverlay<MediaRequest>>?
        get() = activeUnit.playerComponentClass

    val activeUnit: SinglePlayableAssetUnit
        get() = if (!isActive || fallbackUnit == null) primaryUnit else fallbackUnit!!

    /**
     * Constructor from parcel.
     */
    constructor(parcel: Parcel) : this(
            ParcelUtils.readParcelable(parcel, SinglePlayableAssetUnit.CREATOR)!!,
            ParcelUtils.readParcelable(parcel, SinglePlayableAssetUnit.CREATOR)
    ) {
        // Restored after both units are read, matching the order in writeToParcel: primary, then
        // fallback, then the flag.
        isActive = parcel.readInt() == 1
    }

    /** @inheritDoc */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        ParcelUtils.writeParcelable(parcel, flags, primaryUnit)
        ParcelUtils.writeParcelable(parcel, flags, fallbackUnit)
        parcel.writeInt(if (isActive) 1 else 0)
    }

    class FallbackAssetUnitCreator : Parcelable.Creator<FallbackAssetUnit> {
        override fun createFromParcel(parcel: Parcel): FallbackAssetUnit {
            return FallbackAssetUnit(parcel)
        }

        override fun newArray(size: Int): Array<FallbackAssetUnit?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FallbackAssetUnit> = FallbackAssetUnitCreator()
    }
}
