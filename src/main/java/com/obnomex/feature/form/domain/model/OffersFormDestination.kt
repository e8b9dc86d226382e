/*
 * Lets the offers form's Login destination, a singleton with no data, pass through a Parcel by
 * writing one placeholder int and handing back the same object when it is read.
 */
package com.obnomex.feature.form.domain.model

import android.os.Parcel
import android.os.Parcelable

sealed class OffersFormDestination : FormDestination {

    object Login : OffersFormDestination(), Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(p0: Parcel, p1: Int) {
            // we need to write a dummy value because of implementation that read it
            p0.writeInt(1)
        }

        class OffersLoginCreator : Parcelable.Creator<Login> {
            override fun createFromParcel(p0: Parcel): Login {
                // Consumes the placeholder so the parcel's read position matches what was written;
                // its value is ignored.
                p0.readInt()
                return Login
            }

            override fun newArray(size: Int): Array<Login?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Login> = OffersLoginCreator()
    }
}
