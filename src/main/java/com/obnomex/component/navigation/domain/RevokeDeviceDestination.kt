/*
 * Wraps a delete-device lock target so it can travel as a destination. The parcel holds only that
 * target, written by writeToParcel and read back by CREATOR.
 */
package com.obnomex.component.navigation.domain

import android.os.Parcel
import android.os.Parcelable

import com.obnomex.component.layout.model.Target

import destination.TargetDestination

data class RevokeDeviceDestination(override val target: Target.Lock.DeleteDeviceLock) : Destination(), Parcelable, TargetDestination {
    companion object CREATOR : Parcelable.Creator<RevokeDeviceDestination> {
        override fun createFromParcel(parcel: Parcel) = RevokeDeviceDestination(
            target = parcel.readParcelable(RevokeDeviceDestination::class.java.classLoader)!!
        )

        override fun newArray(size: Int) = arrayOfNulls<RevokeDeviceDestination>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(target, flags)
    }
}
