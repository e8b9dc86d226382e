/*
 * A destination that wraps a geolocation lock target and exposes it through TargetHolder. Its
 * parcel form is only the lock's own written fields.
 */
package fr.m6.m6replay.feature.layout.domain

import android.os.Parcel
import android.os.Parcelable

import fr.m6.m6replay.feature.layout.model.Target

import holder.TargetHolder

data class GeolocDestination(override val target: Target.Lock.GeolocationLock) : Destination(), TargetHolder {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) = target.writeToParcel(out, flags)

    companion object CREATOR : Parcelable.Creator<GeolocDestination> {
        override fun createFromParcel(parcel: Parcel): GeolocDestination =
            GeolocDestination(Target.Lock.GeolocationLock.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<GeolocDestination?> = arrayOfNulls(size)
    }
}
