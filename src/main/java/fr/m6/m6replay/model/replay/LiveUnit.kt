/*
 * Sealed base for live units that parcels service, tvProgram and liveInfo in that order;
 * subclasses call super and then append their asset unit, so their CREATORs read the fields back
 * in the same sequence.
 */
package fr.m6.m6replay.model.replay

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.live.TvProgram
import com.sollevia.common.util.ParcelUtils

sealed class LiveUnit : Parcelable {

    abstract val service: Service

    abstract val tvProgram: TvProgram?
    abstract val liveInfo: LiveInfo?

    abstract val uri: Uri?
    abstract val asset: Asset?

    abstract val assetConfig: AssetConfig?

    override fun writeToParcel(dest: Parcel, flags: Int) {
        ParcelUtils.writeParcelable(dest, flags, service)
        ParcelUtils.writeParcelable(dest, flags, tvProgram)
        ParcelUtils.writeParcelable(dest, flags, liveInfo)
    }

    final override fun describeContents() = 0
}
