/*
 * Keeps a set of Parcelable values of any type and lets callers fetch one by class. The parcel
 * holds a count, then each element with its class name, so mixed types survive the trip.
 */
package com.obnomex.component.layout.model

import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedHashSet

/**
 * Parcelable set of values that can be looked up by their class.
 */
data class Bag(private val set: Set<Parcelable>) : Parcelable {

    /**
     * Returns the first element in iteration order that is an instance of clazz, subclasses
     * included, or null when none is.
     */
    fun <T> firstOfClass(clazz: Class<T>): T? = set.filterIsInstance(clazz).firstOrNull()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(set.size)
        set.forEach { writeParcelable(it, flags) }
    }

    companion object CREATOR : Parcelable.Creator<Bag> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel) = Bag(
            parcel.readInt().let { size ->
                LinkedHashSet<Parcelable?>(size).apply {
                    repeat(size) {
                        add(parcel.readParcelable<Parcelable>(Bag::class.java.classLoader))
                    }
                }
            } as Set<Parcelable>
        )

        override fun newArray(size: Int) = arrayOfNulls<Bag>(size)
    }
}
