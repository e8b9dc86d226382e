/*
 * Content that wraps one Service and parcels it as that single parcelable.
 */
package fr.m6.m6replay.feature.cast.widget.dialog

import android.os.Parcel
import android.os.Parcelable
import fr.m6.m6replay.model.Service

open class Live(val service: Service) : Content {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(service, flags)
    }

    companion object CREATOR : Parcelable.Creator<Live> {

        /**
         * The creator always builds a plain Live, even though the class is open. The !! throws if
         * the stored service reads back as null.
         */
        override fun createFromParcel(parcel: Parcel) = Live(
            parcel.readParcelable(Live::class.java.classLoader)!!,
        )

        override fun newArray(size: Int) = arrayOfNulls<Live?>(size)
    }
}
