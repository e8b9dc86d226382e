/*
 * Parcels an app Target, an optional label and optional navigation groups in a fixed order: the
 * target as a parcelable, the label as a string, then a presence flag followed, when set, by a
 * count and the groups. The CREATOR reads these as constructor arguments in the same order, so any
 * new field must go in at the same position on both sides.
 */
package com.obnomex.component.navigation.domain

import android.os.Parcel
import android.os.Parcelable
import com.obnomex.component.layout.model.Target
import com.obnomex.component.layout.model.navigation.NavigationGroup
import destination.TargetDestination

data class LoadedAppDestination(
    override val target: Target.App,
    val label: String?,
    val navigation: List<NavigationGroup>?,
) : Destination(), TargetDestination {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(target, flags)
        // writeString accepts null, so a missing label needs no flag of its own.
        out.writeString(label)
        // A null list writes only 0; an empty list writes 1 then 0 and reads back as an empty list
        // rather than null.
        if (navigation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(navigation.size)
            navigation.forEach { out.writeParcelable(it, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<LoadedAppDestination> {
        override fun createFromParcel(parcel: Parcel): LoadedAppDestination {
            return LoadedAppDestination(
                parcel.readParcelable(LoadedAppDestination::class.java.classLoader),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    // This is read only after a nonzero flag; it sets both the list capacity and
                    // the number of group reads.
                    val count = parcel.readInt()
                    ArrayList<NavigationGroup>(count).apply {
                        repeat(count) {
                            add(parcel.readParcelable(LoadedAppDestination::class.java.classLoader))
                        }
                    }
                } else null
            )
        }

        override fun newArray(size: Int): Array<LoadedAppDestination?> = arrayOfNulls(size)
    }
}
