/*
 * Holds a typed group of navigation entries and parcels it by hand as the type string, an entry
 * count and each entry's own body. It forms the other half of the recursion with NavigationEntry,
 * so reading consumes exactly the number of entries written here.
 */
package fr.m6.m6replay.feature.layout.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NavigationGroup(
    @param:Json(name = "type")
    val type: String,
    @param:Json(name = "entries")
    val entries: List<NavigationEntry>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeInt(entries.size)
        for (navigationEntry in entries) {
            navigationEntry.writeToParcel(dest, 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NavigationGroup> = object : Parcelable.Creator<NavigationGroup> {
            override fun createFromParcel(source: Parcel): NavigationGroup {
                val type = source.readString()
                val entryCount = source.readInt()
                val entries = ArrayList<NavigationEntry>(entryCount)
                for (i in 0 until entryCount) {
                    val navigationEntry = NavigationEntry.CREATOR.createFromParcel(source)
                    entries += navigationEntry
                }

                // type!! throws if a null string is read where the type was written; an entry
                // count of 0 yields an empty list.
                return NavigationGroup(type!!, entries)
            }

            override fun newArray(size: Int): Array<NavigationGroup?> {
                return arrayOfNulls(size)
            }
        }
    }
}
