/*
 * Pairs a section with a profile uid and makes it parcelable. Both strings are written and read
 * back in the same order, section first.
 */
package fr.m6.m6replay.component.navigation

import android.os.Parcel
import android.os.Parcelable

data class NavigationContext(val section: String, val profileUid: String) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(section)
        out.writeString(profileUid)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NavigationContext> {
            override fun createFromParcel(parcel: Parcel): NavigationContext =
                NavigationContext(parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<NavigationContext?> = arrayOfNulls(size)
        }

        /**
         * The seed value of NavigationContextStore.
         */
        val DEFAULT = NavigationContext("main", "")
    }
}
