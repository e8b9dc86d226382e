/*
 * A login destination with an optional target to go to afterwards. It is parceled with
 * writeParcelable, so the concrete Target class name travels with the data.
 */
package fr.m6.m6replay.feature.layout.domain

import android.os.Parcel
import android.os.Parcelable

import fr.m6.m6replay.feature.layout.model.Target

data class LoginDestination(val callbackTarget: Target?) : Destination() {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(callbackTarget, flags)
    }

    companion object CREATOR : Parcelable.Creator<LoginDestination> {
        override fun createFromParcel(parcel: Parcel): LoginDestination =
            LoginDestination(parcel.readParcelable(LoginDestination::class.java.classLoader))

        override fun newArray(size: Int): Array<LoginDestination?> = arrayOfNulls(size)
    }
}
