/*
 * Parcels a replay destination as a required layout target followed by an optional layout. It is a
 * PlayerDestination and exposes its target through TargetDestination.
 */
package com.obnomex.component.navigation.domain

import android.os.Parcel
import android.os.Parcelable

import com.obnomex.component.layout.model.Layout
import com.obnomex.component.layout.model.Target

import destination.TargetDestination

data class ReplayDestination(
    override val target: Target.Layout,
    val layout: Layout?
) : com.obnomex.component.navigation.domain.PlayerDestination(), TargetDestination {
    companion object CREATOR : Parcelable.Creator<ReplayDestination> {
        override fun createFromParcel(parcel: Parcel) = ReplayDestination(
            target = parcel.readParcelable(ReplayDestination::class.java.classLoader)!!,
            layout = parcel.readParcelable(ReplayDestination::class.java.classLoader)
        )

        override fun newArray(size: Int) = arrayOfNulls<ReplayDestination>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(target, flags)
        out.writeParcelable(layout, flags)
    }
}
