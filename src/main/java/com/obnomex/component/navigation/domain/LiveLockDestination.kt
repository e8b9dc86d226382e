/*
 * Wraps a single live-lock Target and parcels it as one parcelable entry; createFromParcel reads
 * that entry back with this class's class loader, which has to be able to resolve the concrete
 * Target subtype.
 */
package com.obnomex.component.navigation.domain

import android.os.Parcel
import android.os.Parcelable
import com.obnomex.component.layout.model.Target
import destination.TargetDestination

data class LiveLockDestination(
    override val target: Target.Lock.LiveLock
) : Destination(),
    TargetDestination {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The target is the only state, so the parcel holds exactly this one entry.
        out.writeParcelable(target, flags)
    }

    companion object CREATOR : Parcelable.Creator<LiveLockDestination> {
        override fun createFromParcel(parcel: Parcel): LiveLockDestination {
            return LiveLockDestination(
                parcel.readParcelable(LiveLockDestination::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<LiveLockDestination?> = arrayOfNulls(size)
    }
}
