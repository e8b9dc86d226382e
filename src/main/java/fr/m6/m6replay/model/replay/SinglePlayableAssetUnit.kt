/*
 * Packs one asset, its optional config and an optional player overlay class into a playable unit
 * that can cross a Parcel. writeToParcel and CREATOR.createFromParcel must keep the same order:
 * asset, then config, then the player class stored by its name.
 */
package fr.m6.m6replay.model.replay

import android.os.Parcel
import android.os.Parcelable
import com.sollevia.common.util.ParcelUtils.readClass
import com.sollevia.common.util.ParcelUtils.readParcelable
import com.sollevia.common.util.ParcelUtils.writeParcelable
import resource.MediaRequest
import app.player.overlay.PlayerOverlay

open class SinglePlayableAssetUnit(
        final override val asset: Asset,
        private val config: AssetConfig?,
        private val playerClass: Class<out PlayerOverlay<MediaRequest>>?
) : PlayableAssetUnit() {

    final override val assetConfig get() = config

    final override val playerComponentClass: Class<out PlayerOverlay<MediaRequest>>? get() = playerClass

    /**
     * The asset is always written, so the reader's !! holds for it, while a null player class goes
     * out as a null string.
     */
    final override fun writeToParcel(parcel: Parcel, flags: Int) {
        writeParcelable(parcel, flags, asset)
        writeParcelable(parcel, flags, config)
        parcel.writeString(playerClass?.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SinglePlayableAssetUnit> {
            override fun createFromParcel(parcel: Parcel): SinglePlayableAssetUnit {
                val asset = readParcelable(parcel, Asset.CREATOR)!!
                val config = readParcelable(parcel, AssetConfig.CREATOR)
                // The class is read back from its name, with PlayerOverlay's class loader handed
                // to readClass, so it must be loadable through that loader.
                val playerClass: Class<out PlayerOverlay<MediaRequest>>? =
                        readClass(parcel, PlayerOverlay::class.java.classLoader!!)
                return SinglePlayableAssetUnit(
                        asset,
                        config,
                        playerClass
                )
            }

            override fun newArray(size: Int): Array<SinglePlayableAssetUnit?> = arrayOfNulls(size)
        }
    }
}
