/*
 * Live unit whose asset comes from a NonPlayableAssetUnit; uri, asset and assetConfig all delegate
 * to it, and uri is null whenever the asset is null.
 */
package fr.m6.m6replay.model.replay

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.live.TvProgram
import com.sollevia.common.util.ParcelUtils

data class NonPlayableLiveUnit(
    override val service: Service,
    override val tvProgram: TvProgram?,
    override val liveInfo: LiveInfo?,
    val assetUnit: NonPlayableAssetUnit
) : LiveUnit() {

    override val uri: Uri?
        get() = assetUnit.asset?.getUri()


    override val asset: Asset?
        get() = assetUnit.asset

    override val assetConfig: AssetConfig?
        get() = assetUnit.assetConfig

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Base fields go first, so the CREATOR reads service, tvProgram and liveInfo before the
        // asset unit.
        super.writeToParcel(dest, flags)
        ParcelUtils.writeParcelable(dest, flags, assetUnit)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NonPlayableLiveUnit> {

            // Service and the asset unit must be present and are forced with !!, while tvProgram
            // and liveInfo may come back null.
            override fun createFromParcel(source: Parcel): NonPlayableLiveUnit = NonPlayableLiveUnit(
                ParcelUtils.readParcelable(source, Service.CREATOR)!!,
                ParcelUtils.readParcelable(source, TvProgram.CREATOR),
                ParcelUtils.readParcelable(source, LiveInfo.CREATOR),
                ParcelUtils.readParcelable(source, NonPlayableAssetUnit.CREATOR)!!
            )

            override fun newArray(size: Int): Array<NonPlayableLiveUnit?> = arrayOfNulls(size)
        }
    }
}
