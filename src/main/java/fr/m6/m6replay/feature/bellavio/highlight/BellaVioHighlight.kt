/*
 * List item wrapping a BellaVioReady so it can be parceled. writeToParcel hands the wrapped value
 * to ParcelUtils, and CREATOR reads it back with BellaVioReady.CREATOR.
 */
package fr.m6.m6replay.feature.bellavio.highlight

import android.os.Parcel
import android.os.Parcelable
import fr.m6.m6replay.feature.bellavio.data.model.BellaVioReady
import fr.m6.m6replay.model.Item
import com.sollevia.common.util.ParcelUtils

/**
 * bellaVioReady is mutable, so whichever value it holds when writeToParcel runs is the one
 * written.
 */
class BellaVioHighlight(var bellaVioReady: BellaVioReady) : Item {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        ParcelUtils.writeParcelable(dest, flags, bellaVioReady)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BellaVioHighlight?> =
                object : Parcelable.Creator<BellaVioHighlight?> {
                    // The !! throws if ParcelUtils returns null, so this creator never returns
                    // null despite its nullable type.
                    override fun createFromParcel(source: Parcel): BellaVioHighlight? {
                        return BellaVioHighlight(
                                ParcelUtils.readParcelable(source,
                                        BellaVioReady.CREATOR)!!)
                    }

                    override fun newArray(size: Int): Array<BellaVioHighlight?> {
                        return arrayOfNulls(size)
                    }
                }
    }
}
