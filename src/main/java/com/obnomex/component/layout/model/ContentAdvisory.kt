/*
 * Carries an optional title, description and list of pictogram Icons, any of which may be null,
 * for JSON decoding and Parcel transport. In the Parcel, both strings come first, then a presence
 * marker for the list, its length and a presence marker for each element. createFromParcel reads
 * them back in that exact order.
 */
package com.obnomex.component.layout.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentAdvisory(
    @Json(name = "title") val title: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "pictos") val pictos: List<Icon?>?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null, so title and description need no marker of their own.
        dest.writeString(title)
        dest.writeString(description)
        if (pictos == null) dest.writeInt(0) else {
            dest.writeInt(1)
            val length = pictos.size
            // Example: pictos = [iconA, null] writes 1 and 2, then 1 followed by iconA's fields,
            // then 0.
            dest.writeInt(length)
            for (i in 0 until length) {
                val value = pictos[i]
                if (value == null) dest.writeInt(0) else {
                    dest.writeInt(1)
                    value.writeToParcel(dest, flags)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ContentAdvisory> {
            override fun createFromParcel(source: Parcel): ContentAdvisory {
                val title = source.readString()
                val description = source.readString()
                val pictos = if (source.readInt() == 0) null else {
                    // The list is rebuilt element by element, so null entries keep their
                    // positions.
                    val list = mutableListOf<Icon?>()
                    val size = source.readInt()
                    for (i in 0 until size) {
                        val picto = if (source.readInt() == 0) null else Icon.CREATOR.createFromParcel(source)
                        list.add(picto)
                    }
                    list
                }
                return ContentAdvisory(title, description, pictos)
            }

            override fun newArray(size: Int): Array<ContentAdvisory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
