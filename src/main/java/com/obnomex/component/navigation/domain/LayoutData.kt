/*
 * Pairs a Layout with a forged flag and flattens both into a Parcel, first the layout as a
 * parcelable and then the flag as an int; createFromParcel reads them back in that same order.
 */
package com.obnomex.component.navigation.domain

import android.os.Parcel
import android.os.Parcelable
import com.obnomex.component.layout.model.Layout

data class LayoutData(
    val layout: Layout,
    val forged: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(layout, flags)
        // The flag is stored as an int, so true becomes 1 and false 0; the reader treats any
        // nonzero int as true.
        out.writeInt(if (forged) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<LayoutData> {
        override fun createFromParcel(parcel: Parcel): LayoutData {
            return LayoutData(
                parcel.readParcelable(LayoutData::class.java.classLoader),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<LayoutData?> = arrayOfNulls(size)
    }
}
