/*
 * Wraps one required Pagination so it can be read from JSON and sent through a Parcel. The
 * parcelled form is exactly the Pagination's own bytes, with no null marker, because the value can
 * never be null.
 */
package com.obnomex.component.layout.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class ConcurrentBlockContent(
    @Json(name = "pagination") val pagination: Pagination
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        pagination.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConcurrentBlockContent> {
            // Uses parcelableCreator to find Pagination's CREATOR, which must consume exactly the
            // bytes that pagination.writeToParcel produced.
            override fun createFromParcel(source: Parcel): ConcurrentBlockContent {
                return ConcurrentBlockContent(
                    parcelableCreator<Pagination>().createFromParcel(source)
                )
            }

            override fun newArray(size: Int): Array<ConcurrentBlockContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
