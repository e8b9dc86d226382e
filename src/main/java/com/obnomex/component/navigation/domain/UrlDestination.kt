/*
 * Wraps a URL target as a parcelable destination. Its only parcel content is that target, which
 * CREATOR reads back as writeToParcel wrote it.
 */
package com.obnomex.component.navigation.domain

import android.os.Parcel
import android.os.Parcelable

import com.obnomex.component.layout.model.Target

import destination.TargetDestination

data class UrlDestination(override val target: Target.Url) : Destination(), Parcelable, TargetDestination {
    companion object CREATOR : Parcelable.Creator<UrlDestination> {
        override fun createFromParcel(parcel: Parcel) = UrlDestination(
            target = parcel.readParcelable(UrlDestination::class.java.classLoader)!!
        )

        override fun newArray(size: Int) = arrayOfNulls<UrlDestination>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(target, flags)
    }
}
