/*
 * Holds a titled form item with no value of its own. The title is its only state and the only
 * string written to and read back from a Parcel, and a null title there makes createFromParcel
 * throw.
 */
package com.obnomex.feature.form.domain.model.item.field

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PasswordDisplayField(override val title: String) : Field() {
    companion object CREATOR : Parcelable.Creator<PasswordDisplayField> {
        override fun createFromParcel(source: Parcel) = PasswordDisplayField(source.readString()!!)
        override fun newArray(size: Int): Array<PasswordDisplayField?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
    }
}
