/*
 * A singleton destination outside the app, toward internal storage settings. Parceling writes one
 * int, and reading consumes that int and returns the same object.
 */
package fr.m6.m6replay.feature.layout.domain

import android.os.Parcel
import android.os.Parcelable

object InternalStorageSettingsDestination : ExternalDestination() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<InternalStorageSettingsDestination> {
        // The int is read only to keep the parcel position in step with writeToParcel.
        override fun createFromParcel(parcel: Parcel): InternalStorageSettingsDestination
            = parcel.readInt().let { InternalStorageSettingsDestination }

        override fun newArray(size: Int): Array<InternalStorageSettingsDestination?> {
            return arrayOfNulls(size)
        }
    }
}
