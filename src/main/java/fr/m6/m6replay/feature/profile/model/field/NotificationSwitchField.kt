package fr.m6.m6replay.feature.profile.model.field

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

import fr.m6.m6replay.feature.profile.model.Field
import fr.m6.m6replay.feature.profile.model.ProfileScreen

import java.util.EnumSet

/**
 * Each parcelled field must be written in writeToParcel and read back in the same position in
 * createFromParcel.
 */
@JsonClass(generateAdapter = true)
class NotificationSwitchField(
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
    override val screens: EnumSet<ProfileScreen>
) : Field() {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here (title, extraTitle, screens) must match the reads in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(extraTitle)
        dest.writeSerializable(screens)
    }

    companion object {
        /**
         * The `Creator`, to create `NotificationSwitchFields` from a
         * `Parcel`
         */
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationSwitchField> =
            object : Parcelable.Creator<NotificationSwitchField> {
                // The `!!` throws if title was parcelled as null. The screens cast relies on
                // writeSerializable having stored the EnumSet itself.
                override fun createFromParcel(source: Parcel): NotificationSwitchField {
                    return NotificationSwitchField(
                        source.readString()!!,
                        source.readString(),
                        source.readSerializable() as EnumSet<ProfileScreen>
                    )
                }

                override fun newArray(size: Int): Array<NotificationSwitchField?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
