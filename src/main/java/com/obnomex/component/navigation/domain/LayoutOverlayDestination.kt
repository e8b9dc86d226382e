/*
 * Parcels a layout Target together with a required LayoutData. The target goes in as a parcelable
 * and the LayoutData fields follow inline, with no presence flag because layoutData cannot be
 * null.
 */
package com.obnomex.component.navigation.domain

import android.os.Parcel
import android.os.Parcelable
import com.obnomex.component.layout.model.Target
import destination.TargetDestination

data class LayoutOverlayDestination(
    override val target: Target.Layout,
    val layoutData: LayoutData
) : Destination(), TargetDestination {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(target, flags)
        // This inline write has no class header, so createFromParcel must read it through
        // LayoutData.CREATOR right after the target.
        layoutData.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<LayoutOverlayDestination> {
        override fun createFromParcel(parcel: Parcel): LayoutOverlayDestination {
            return LayoutOverlayDestination(
                parcel.readParcelable(LayoutOverlayDestination::class.java.classLoader),
                LayoutData.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<LayoutOverlayDestination?> = arrayOfNulls(size)
    }
}
