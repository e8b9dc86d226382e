/*
 * Makes the Refresh button action parcelable by storing its only field, the initial disabled delay
 * in milliseconds, as one long that the creator reads back into a new Refresh.
 */
package com.obnomex.feature.form.domain.model

import android.os.Parcel
import android.os.Parcelable

sealed class RefreshAction : Parcelable, FormButtonAction {
    data class Refresh(
        val initialDisabledDelayInMs: Long
    ) : RefreshAction() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(initialDisabledDelayInMs)
        }

        class RefreshCreator : Parcelable.Creator<Refresh> {
            /**
             * A delay written as 3000 reads back as Refresh(3000), which as a data class equals
             * the original.
             */
            override fun createFromParcel(parcel: Parcel): Refresh = Refresh(parcel.readLong())

            override fun newArray(size: Int): Array<Refresh?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Refresh> = RefreshCreator()
        }
    }
}
