/*
 * Describes a consent checkbox carried as a profile field, tied to a ConsentDetails.Type rather
 * than to a storage path. Its value is transient and starts null, and neither the JSON adapter nor
 * writeToParcel carries it, so only the configuration survives either form. Validation accepts
 * every value, whether the field is mandatory or not.
 */
package fr.m6.m6replay.feature.profile.model.field

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import fr.m6.m6replay.feature.gdpr.model.ConsentDetails
import fr.m6.m6replay.feature.profile.model.ProfileScreen
import fr.m6.m6replay.feature.profile.model.ValueField

import java.util.EnumSet

import kotlin.jvm.Transient

@JsonClass(generateAdapter = true)
class IxviZoCheckboxField(
    override val title: String,
    val extraTitle: String?,
    override val screens: EnumSet<ProfileScreen>,
    override val mandatory: Boolean,
    override val errorMessage: String?,
    @Json(name = "defaultValue") val defaultValue: Boolean,
    @Json(name = "invert") val invert: Boolean = false,
    @Json(name = "consentType") val consentType: ConsentDetails.Type
) : ValueField<Boolean>() {
    @Transient
    override var value: Boolean? = null
    override val valueClass = Boolean::class.java

    override fun validate(value: Boolean?): Boolean {
        val checkValue = value as Boolean?

        return true
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(extraTitle)
        dest.writeSerializable(screens)
        dest.writeInt(if (mandatory) 1 else 0)
        dest.writeString(errorMessage)
        dest.writeInt(if (defaultValue) 1 else 0)
        dest.writeInt(if (invert) 1 else 0)
        // The consent type is parcelled by enum name and restored with valueOf, so the written
        // name must match a constant in the reading code, or valueOf throws
        // IllegalArgumentException.
        dest.writeString(consentType.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IxviZoCheckboxField> {
            override fun createFromParcel(parcel: Parcel): IxviZoCheckboxField {
                // Reads by position in writeToParcel's order. The value is not restored, so a
                // field rebuilt from a Parcel starts with null.
                return IxviZoCheckboxField(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readSerializable() as EnumSet<ProfileScreen>,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    ConsentDetails.Type.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<IxviZoCheckboxField?> {
                return arrayOfNulls(size)
            }
        }
    }
}
