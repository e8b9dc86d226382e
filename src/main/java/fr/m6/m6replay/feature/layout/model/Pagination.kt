/*
 * Describes one page of a paged list, with an optional next page number, and parcels its three
 * values as ints in declaration order.
 */
package fr.m6.m6replay.feature.layout.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Pagination(
    @param:Json(name = "itemsPerPage") val itemsPerPage: Int,
    @param:Json(name = "nextPage") val nextPage: Int?,
    @param:Json(name = "totalItems") val totalItems: Int,
    ) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(itemsPerPage)
        // nextPage is preceded by a presence flag: 3 writes 1 then 3, and null writes only 0, so
        // totalItems comes right after in either case.
        if (nextPage != null) {
            dest.writeInt(1)
            dest.writeInt(nextPage)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(totalItems)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Pagination> = object : Parcelable.Creator<Pagination> {
            override fun createFromParcel(source: Parcel): Pagination {
                // Named arguments are evaluated in the order they are written, which matches the
                // write order: itemsPerPage, flag, nextPage, totalItems.
                return Pagination(
                    itemsPerPage = source.readInt(),
                    nextPage = if (source.readInt() != 0) source.readInt() else null,
                    totalItems = source.readInt()
                )
            }

            override fun newArray(size: Int): Array<Pagination?> {
                return arrayOfNulls(size)
            }
        }
    }
}
