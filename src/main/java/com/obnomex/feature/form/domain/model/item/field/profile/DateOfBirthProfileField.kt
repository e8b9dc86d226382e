/*
 * A date-of-birth field that goes through Gigya profile's birthday accessors and ignores the store
 * and path it is given. Only title and mandatory come from JSON. value is transient, and validator
 * must be assigned before validateValue or errorMessage is used with a non-null value.
 */
package com.obnomex.feature.form.domain.model.item.field.profile

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import formfield.DateProfileField
import gigya.profile.GigyaProfileStorage
import java.util.Calendar
import userprofile.ProfileReader
import userprofile.ProfileStorage
import storage.StorageScope
import validation.Validator

@JsonClass(generateAdapter = true)
data class DateOfBirthProfileField(
        override val title: String,
        val mandatory: Boolean,
        @Transient override var value: Calendar? = null
) : ProfileField<Calendar>(), DateProfileField {
    override val isMandatory: Boolean
        get() = mandatory

    /**
     * Fixed storage descriptor; it is never read from JSON or a Parcel.
     */
    override val storage: StorageInfo = StorageInfo(StorageScope.PROFILE, "", "", "")

    /**
     * Not restored by createFromParcel, so a parcelled copy needs it set again before a non-null
     * value is validated.
     */
    @Transient
    lateinit var validator: Validator<Calendar>

    /**
     * A null value is valid only when the field is optional; otherwise the validator decides.
     */
    override fun validateValue(value: Calendar?): Boolean = if (value == null) !mandatory else validator.validate(value).isValid

    // Message of the first validation error of the current value, if any.
    override val errorMessage: String?
        get() = value?.let { validator.validate(it).errors.firstOrNull()?.message }

    override fun read(profileReader: ProfileReader, store: StorageScope, path: String): Calendar? {
        return (profileReader as GigyaProfileStorage).getBirthday()
    }

    override fun write(profileStorage: ProfileStorage, store: StorageScope, path: String, value: Calendar?) {
        // A null value writes nothing to the profile.
        value?.let((profileStorage as GigyaProfileStorage)::setBirthday)
    }

    override val valueClass = Calendar::class.java

    companion object CREATOR : Parcelable.Creator<DateOfBirthProfileField> {
        override fun createFromParcel(parcel: Parcel) = DateOfBirthProfileField(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readSerializable() as Calendar?
        )

        override fun newArray(size: Int): Array<DateOfBirthProfileField?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    /**
     * Calendar is written as Serializable; createFromParcel reads the same three values in this
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(if (mandatory) 1 else 0)
        parcel.writeSerializable(value)
    }
}
