/*
 * Holds a block's items, its pagination and a content template id. Moshi parses it from JSON, and
 * it is parcelled as a count-prefixed item list, then the pagination, then the template id.
 */
package com.obnomex.component.layout.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class BlockContent(
    @Json(name = "items") val items: List<Item>,
    @Json(name = "pagination") val pagination: Pagination,
    @Json(name = "contentTemplateId") val contentTemplateId: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(items.size)
            // writeParcelable records each item's concrete class, so items of different Parcelable
            // types can share the list; the cast means every Item must be Parcelable at runtime.
            items.forEach { writeParcelable(it as Parcelable, flags) }
            pagination.writeToParcel(parcel, flags)
            writeString(contentTemplateId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BlockContent> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): BlockContent {
            return BlockContent(
                items = parcel.readInt().let { size ->
                    ArrayList<Item?>(size).apply {
                        repeat(size) {
                            // Items are rebuilt with this class's class loader and cast back to
                            // Item.
                            add(parcel.readParcelable<Parcelable>(BlockContent::class.java.classLoader) as Item?)
                        }
                    }
                } as List<Item>,
                pagination = parcelableCreator<Pagination>().createFromParcel(parcel),
                contentTemplateId = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BlockContent?> {
            return arrayOfNulls(size)
        }
    }
}
