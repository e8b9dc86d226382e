/*
 * Parcels a layout Target and an optional Layout as two consecutive parcelable entries, which the
 * CREATOR reads back in the same order; it extends PlayerDestination and exposes its target
 * through TargetDestination.
 */
package com.obnomex.component.navigation.domain

import android.os.Parcel
import android.os.Parcelable
import com.obnomex.component.layout.model.Layout
import com.obnomex.component.layout.model.Target
import destination.TargetDestination

data class LiveDestination(
    override val target: Target.Layout,
    val layout: Layout?
) : PlayerDestination(), TargetDestination {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(target, flags)
        // A null layout is written as a null marker, so it needs no separate presence flag, unlike
        // the inline LayoutData in the layout destinations.
        out.writeParcelable(layout, flags)
    }

    companion object CREATOR : Parcelable.Creator<LiveDestination> {
        override fun createFromParcel(parcel: Parcel): LiveDestination {
            return LiveDestination(
                parcel.readParcelable<Target.Layout>(LiveDestination::class.java.classLoader),
                parcel.readParcelable(LiveDestination::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<LiveDestination?> = arrayOfNulls(size)
    }
}
