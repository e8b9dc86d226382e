/*
 * Makes a list of form fields parcelable. Writing stores the count first and then each field as a
 * Parcelable. Reading takes the count, then reads that many fields back in the same order.
 */
package com.obnomex.feature.form.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.obnomex.feature.form.domain.model.item.field.ValueField

data class ArgsFields(val fields: List<ValueField<*>>) : Parcelable {

    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(mutableListOf<ValueField<*>?>().apply {
        // The leading int sets how many items to read, so it must match the writeInt in
        // writeToParcel.
        repeat(parcel.readInt()) {
            // Uses the ArgsFields class loader to instantiate each field's concrete class.
            add(parcel.readParcelable(ArgsFields::class.java.classLoader))
        }
    } as List<ValueField<*>>)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // The size goes first because the Parcel constructor uses it as its loop count.
            writeInt(fields.size)
            fields.forEach { writeParcelable(it, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ArgsFields> {
            override fun createFromParcel(parcel: Parcel): ArgsFields {
                return ArgsFields(parcel)
            }

            override fun newArray(size: Int): Array<ArgsFields?> {
                return arrayOfNulls(size)
            }
        }
    }
}
