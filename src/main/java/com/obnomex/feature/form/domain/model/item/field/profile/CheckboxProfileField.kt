/*
 * A checkbox field whose Boolean is read from and written to Gigya profile storage, can be passed
 * through a Parcel and is built from JSON. The invert flag flips the value on both read and write,
 * so with invert set a stored true shows as unchecked. validateValue also compares against invert.
 */
package com.obnomex.feature.form.domain.model.item.field.profile

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import formfield.CheckableProfileField
import gigya.profile.GigyaProfileStorage
import userprofile.ProfileReader
import userprofile.ProfileStorage
import storage.StorageScope

@JsonClass(generateAdapter = true)
data class CheckboxProfileField(
        override val title: String,
        val mandatory: Boolean,
        override val errorMessage: String?,
        override val storage: StorageInfo,
        val extraTitle: String? = null,
        override val defaultValue: Boolean,
        val invert: Boolean = false,
        override var value: Boolean? = defaultValue
) : ProfileField<Boolean>(), CheckableProfileField<Boolean> {
    override val isMandatory: Boolean
        get() = mandatory

    override val defaultChecked: Boolean
        get() = defaultValue

    /**
     * Optional fields always pass; a mandatory one needs a non-null value that differs from
     * invert, e.g. invert=false requires true and invert=true requires false.
     */
    override fun validateValue(value: Boolean?) = !mandatory || (value != null && value != invert)

    // The stored value is flipped when the checkbox is inverted.
    override fun read(profileReader: ProfileReader, store: StorageScope, path: String): Boolean? {
        // The reader must be a GigyaProfileStorage or the cast throws. defaultValue is supplied
        // before the flip, so a missing entry with defaultValue=true and invert=true reads as
        // false.
        return (profileReader as GigyaProfileStorage).getBoolean(path, defaultValue, store) xor invert
    }

    override fun write(profileStorage: ProfileStorage, store: StorageScope, path: String, value: Boolean?) {
        // Throws if value is null, so callers must pass a non-null value.
        value as Boolean
        (profileStorage as GigyaProfileStorage).setBoolean(path, value xor invert, store)
    }

    override val valueClass = Boolean::class.java

    companion object CREATOR : Parcelable.Creator<CheckboxProfileField> {
        /**
         * Reads fields in exactly the order writeToParcel writes them; storage is read inline
         * through StorageInfo.CREATOR.
         */
        override fun createFromParcel(parcel: Parcel) = CheckboxProfileField(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString(),
                StorageInfo.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<CheckboxProfileField?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(if (mandatory) 1 else 0)
        parcel.writeString(errorMessage)
        storage.writeToParcel(parcel, flags)
        parcel.writeString(extraTitle)
        parcel.writeInt(if (defaultValue) 1 else 0)
        parcel.writeInt(if (invert) 1 else 0)

        // A flag int comes before the Boolean so that null survives the round trip: null writes 0,
        // true writes 1 then 1, false writes 1 then 0.
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (value!!) 1 else 0)
        }
    }
}
