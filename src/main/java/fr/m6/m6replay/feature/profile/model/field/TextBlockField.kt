/*
 * A profile form text block with a title, an optional extra title and the set of profile screens
 * it belongs to. Moshi reads and writes it as JSON through a generated adapter, and Android passes
 * it between components as a Parcelable. writeToParcel writes title, extraTitle and screens in
 * that order, and Creator.createFromParcel reads them back in the same order, so the two must
 * change together.
 */
package fr.m6.m6replay.feature.profile.model.field

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

import fr.m6.m6replay.feature.profile.model.Field
import fr.m6.m6replay.feature.profile.model.ProfileScreen

import java.util.EnumSet

@JsonClass(generateAdapter = true)
class TextBlockField(
    override val title: String,
    val extraTitle: String?,
    override val screens: EnumSet<ProfileScreen>
) : Field(), Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(extraTitle)
        parcel.writeSerializable(screens)
    }

    /**
     * Rebuilds the field by reading the parcel in write order; title is read with !! because it
     * was written from a non-null property.
     */
    class Creator : Parcelable.Creator<TextBlockField> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): TextBlockField? {
            return TextBlockField(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readSerializable() as EnumSet<ProfileScreen>
            )
        }

        override fun newArray(size: Int): Array<TextBlockField?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TextBlockField> = Creator()
    }
}
