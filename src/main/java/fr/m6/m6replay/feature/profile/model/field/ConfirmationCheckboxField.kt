/*
 * Holds a confirmation checkbox that is shown only on the register screen and is always mandatory.
 * It validates to its checked state and travels through an Android Parcel one field at a time.
 */
package fr.m6.m6replay.feature.profile.model.field

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import fr.m6.m6replay.feature.profile.model.ProfileScreen
import fr.m6.m6replay.feature.profile.model.ValueField
import java.util.EnumSet

@JsonClass(generateAdapter = true)
class ConfirmationCheckboxField(
        override val title: String,
        val extraTitle: String?,
        override val errorMessage: String?,
        override var value: Boolean? = null,
        val defaultValue: Boolean
) : ValueField<Boolean>() {

    override val valueClass: Class<Boolean> = Boolean::class.javaPrimitiveType!!

    override val screens: EnumSet<ProfileScreen> = EnumSet.of(ProfileScreen.REGISTER)

    override val mandatory = true

    /**
     * Returns the checkbox state itself and falls back to defaultValue while value is null, so a
     * null value with defaultValue false fails, and a true value passes.
     */
    override fun validate(value: Boolean?): Boolean = value ?: defaultValue

    override fun describeContents(): Int = 0

    /**
     * createFromParcel reads the fields in exactly this order, so any change here must be made
     * there too.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(extraTitle)
        dest.writeString(errorMessage)

        // Presence flag, then the value itself when present
        value?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)

        dest.writeInt(if (defaultValue) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ConfirmationCheckboxField> {
            override fun createFromParcel(parcel: Parcel): ConfirmationCheckboxField {
                // title is always written from a non-null property, so a null here means the
                // parcel was not written by writeToParcel above.
                val title = parcel.readString()!!
                val extraTitle = parcel.readString()
                val errorMessage = parcel.readString()

                // A flag of 0 means value was null and no second int follows; otherwise the next
                // int holds the boolean, with 1 for true.
                val value = parcel.readInt().takeUnless { it == 0 }?.let { parcel.readInt() != 0 }
                val defaultValue = parcel.readInt() != 0

                return ConfirmationCheckboxField(
                        title = title,
                        extraTitle = extraTitle,
                        errorMessage = errorMessage,
                        value = value,
                        defaultValue = defaultValue
                )
            }

            override fun newArray(size: Int): Array<ConfirmationCheckboxField?> {
                return arrayOfNulls(size)
            }
        }
    }
}
