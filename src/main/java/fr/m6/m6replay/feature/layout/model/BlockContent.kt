/*
 * BlockContent holds a block's items, its pagination and a template id, and is parceled as an item
 * count, each item, the pagination, then the id.
 */
package fr.m6.m6replay.feature.layout.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BlockContent(
    @Json(name = "items")
    val items: List<Item>,

    @Json(name = "pagination")
    val pagination: Pagination,

    @Json(name = "contentTemplateId")
    val contentTemplateId: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count lets CREATOR build a list of exactly that size, reading one Item per slot.
        parcel.writeInt(items.size)
        for (item in items) {
            parcel.writeParcelable(item, flags)
        }
        pagination.writeToParcel(parcel, 0)
        parcel.writeString(contentTemplateId)
    }

    companion object CREATOR : Parcelable.Creator<BlockContent> {
        /**
         * readParcelable returns nullable Items resolved with this class's loader, so the list is
         * cast unchecked to List<Item>.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel) = BlockContent(
            List(parcel.readInt()) { parcel.readParcelable<Item>(BlockContent::class.java.classLoader) } as List<Item>,
            Pagination.CREATOR.createFromParcel(parcel),
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<BlockContent>(size)
    }
}
