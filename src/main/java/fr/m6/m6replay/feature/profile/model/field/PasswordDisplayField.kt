package fr.m6.m6replay.feature.profile.model.field

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

import fr.m6.m6replay.feature.profile.model.Field
import fr.m6.m6replay.feature.profile.model.ProfileScreen

import java.util.EnumSet

/**
 * Parcel reads in CREATOR must mirror writeToParcel in count and order.
 */
@JsonClass(generateAdapter = true)
class PasswordDisplayField(
        /**
         * The title.
         *
         * @return The title.
         */
        override val title: String,
        /**
         * The extra title.
         *
         * @return The extra text.
         */
        val extraTitle: String?,
        /**
         * The screens.
         *
         * @return Tells on which screen the field should be displayed.
         */
        override val screens: EnumSet<ProfileScreen>) : Field() {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order (title, extraTitle, screens) is the order createFromParcel reads them back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(extraTitle)
        dest.writeSerializable(screens)
    }

    companion object {
        /**
         * The `Creator`, to create `PasswordDisplayFields` from a `Parcel`
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PasswordDisplayField> = object : Parcelable.Creator<PasswordDisplayField> {
            // A null title in the parcel makes `!!` throw. screens comes back as the Serializable
            // EnumSet that was written.
            override fun createFromParcel(source: Parcel): PasswordDisplayField {
                return PasswordDisplayField(
                        source.readString()!!,
                        source.readString(),
                        source.readSerializable() as EnumSet<ProfileScreen>)
            }

            override fun newArray(size: Int): Array<PasswordDisplayField?> {
                return arrayOfNulls(size)
            }
        }
    }
}
