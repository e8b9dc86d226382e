/*
 * Parcels a layout Target with optional navigation groups and optional LayoutData. Each optional
 * part is preceded by an int presence flag. createFromParcel must consume the flags, counts and
 * values in exactly the order writeToParcel emits them, or every later read lands on the wrong
 * data.
 */
package com.obnomex.component.navigation.domain

import android.os.Parcel
import android.os.Parcelable
import com.obnomex.component.layout.model.Target
import com.obnomex.component.layout.model.navigation.NavigationGroup
import destination.TargetDestination

data class LayoutDestination(
    override val target: Target.Layout,
    val navigation: List<NavigationGroup>? = null,
    val layoutData: LayoutData? = null
) : Destination(), TargetDestination {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(target, flags)
        // A null list writes only flag 0; otherwise flag 1, the size, then each group. Two groups
        // give 1, 2, group, group, while an empty list gives 1, 0, so null and empty stay distinct
        // after reading.
        if (navigation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(navigation.size)
            navigation.forEach { out.writeParcelable(it, flags) }
        }
        layoutData?.let {
            out.writeInt(1)
            // LayoutData is written inline with no class header, which is why the reader calls
            // LayoutData.CREATOR directly instead of readParcelable.
            it.writeToParcel(out, flags)
        } ?: run { out.writeInt(0) }
    }

    companion object CREATOR : Parcelable.Creator<LayoutDestination> {
        override fun createFromParcel(parcel: Parcel): LayoutDestination {
            val target = parcel.readParcelable<Target.Layout>(LayoutDestination::class.java.classLoader)
            val navigation = if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                // The count read from the parcel presizes the list and drives exactly that many
                // group reads.
                ArrayList<NavigationGroup>(count).apply {
                    repeat(count) {
                        add(parcel.readParcelable(LayoutDestination::class.java.classLoader))
                    }
                }
            } else null
            return LayoutDestination(
                target = target,
                navigation = navigation,
                layoutData = if (parcel.readInt() != 0) LayoutData.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<LayoutDestination?> = arrayOfNulls(size)
    }
}
