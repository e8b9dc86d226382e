/*
 * Wraps a list of value fields for a Parcel: writeToParcel writes the count and then each field,
 * and CREATOR reads that count back and rebuilds the fields in the same order.
 */
package fr.m6.m6replay.feature.profile.model

import android.os.Parcel
import android.os.Parcelable

data class ArgsFields(val fields: List<ValueField<*>>) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(fields.size)
        for (f in fields) {
            dest.writeParcelable(f, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ArgsFields> {

            override fun createFromParcel(source: Parcel) : ArgsFields {
                var count = source.readInt()
                val fields = ArrayList<ValueField<*>>(count)
                // Counts down from the stored size, so a size of zero reads no fields.
                while (count != 0) {
                    // Uses this class's loader to resolve each field's concrete class.
                    fields.add(source.readParcelable(ArgsFields::class.java.classLoader))
                    count--
                }

                return ArgsFields(fields)
            }

            override fun newArray(size: Int) = arrayOfNulls<ArgsFields>(size)
        }
    }
}
