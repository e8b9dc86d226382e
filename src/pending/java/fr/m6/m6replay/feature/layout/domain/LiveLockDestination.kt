/*
 * A destination that wraps a live lock target and exposes it through TargetHolder. Its parcel form
 * is only the lock's own written fields.
 */
package fr.m6.m6replay.feature.layout.domain

import android.os.Parcel
import android.os.Parcelable

import fr.m6.m6replay.feature.layout.model.Target

import holder.TargetHolder

data class LiveLockDestination(override val target: Target.Lock.LiveLock) : Destination(), TargetHolder {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) = target.writeToParcel(out, flags)

    companion object CREATOR : Parcelable.Creator<LiveLockDestination> {
        override fun createFromParcel(parcel: Parcel): LiveLockDestination =
            LiveLockDestination(Target.Lock.LiveLock.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<LiveLockDestination?> = arrayOfNulls(size)
    }
}
