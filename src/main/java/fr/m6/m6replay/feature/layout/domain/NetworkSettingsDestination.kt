/*
 * A singleton destination outside the app, toward network settings. Parceling writes one int, and
 * createFromParcel consumes that int and returns the same object.
 */
package fr.m6.m6replay.feature.layout.domain

import android.os.Parcel
import android.os.Parcelable

object NetworkSettingsDestination : ExternalDestination() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<NetworkSettingsDestination> {
        override fun createFromParcel(parcel: Parcel): NetworkSettingsDestination
            = parcel.readInt().let { NetworkSettingsDestination }

        override fun newArray(size: Int): Array<NetworkSettingsDestination?> {
            return arrayOfNulls(size)
        }
    }
}
