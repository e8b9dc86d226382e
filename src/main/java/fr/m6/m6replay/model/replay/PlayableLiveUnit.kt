/*
 * Live unit bound to a playable asset unit, with a non-null program, live info, asset and uri.
 * onStart and the three state flags are forwarded only when the asset unit is itself an
 * AssetListener, such as FallbackAssetUnit. Otherwise onStart does nothing and all three flags
 * read false.
 */
package fr.m6.m6replay.model.replay

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.live.TvProgram
import com.sollevia.common.util.ParcelUtils
import app.image3.AssetListener

data class PlayableLiveUnit(
    override val service: Service,
    override val tvProgram: TvProgram,
    override val liveInfo: LiveInfo,
    val assetUnit: PlayableAssetUnit
) : LiveUnit(), AssetListener {

    override fun onStart() {
        if (assetUnit is AssetListener) {
            assetUnit.onStart()
        }
    }

    override val isActive: Boolean
        get() = if (assetUnit is AssetListener) assetUnit.isActive else false

    override val isPaused: Boolean
        get() = if (assetUnit is AssetListener) assetUnit.isPaused else false

    override val isFinished: Boolean
        get() = if (assetUnit is AssetListener) assetUnit.isFinished else false

    override val uri: Uri
        get() = asset.getUri()

    override val asset: Asset
        get() = assetUnit.asset

    override val assetConfig: AssetConfig?
        get() = assetUnit.assetConfig

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Parcel.writeParcelable records the concrete class, so the CREATOR can rebuild whichever
        // PlayableAssetUnit subtype was stored.
        dest.writeParcelable(assetUnit, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlayableLiveUnit> {
            // Unlike the non-playable variant, tvProgram and liveInfo are forced non-null here, so
            // a parcel that lacks them fails on read.
            override fun createFromParcel(source: Parcel): PlayableLiveUnit = PlayableLiveUnit(
                ParcelUtils.readParcelable(source, Service.CREATOR)!!,
                ParcelUtils.readParcelable(source, TvProgram.CREATOR)!!,
                ParcelUtils.readParcelable(source, LiveInfo.CREATOR)!!,
                source.readParcelable(PlayableAssetUnit::class.java.classLoader)!!
            )

            override fun newArray(size: Int): Array<PlayableLiveUnit?> = arrayOfNulls(size)
        }
    }
}
