/*
 * Describes an on/off form field that reads and writes one boolean in Gigya profile storage,
 * optionally flipped by `invert`. The same XOR is applied when reading and when writing, so a
 * field's `value` is always the logical, already-flipped state. A mandatory field counts as filled
 * only when that logical value differs from `invert`. Parcel and JSON forms both carry every
 * constructor property, `value` included.
 */
package com.obnomex.feature.form.domain.model.item.field.profile

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import formfield.Switchable
import gigya.profile.GigyaProfileStorage
import userprofile.ProfileReader
import userprofile.ProfileStorage
import storage.StorageScope

@JsonClass(generateAdapter = true)
data class SwitchProfileField(
    override val title: String,
    val mandatory: Boolean,
    override val errorMessage: String?,
    override val storage: StorageInfo,
    override val extraTitle: String?,
    override val defaultValue: Boolean,
    val invert: Boolean = false,
    override var value: Boolean? = defaultValue
) : ProfileField<Boolean>(), Switchable {
    override val isMandatory: Boolean
        get() = mandatory

    /**
     * Optional fields always pass. A mandatory field passes only for a non-null value unequal to
     * `invert`: with invert=false only true passes, and with invert=true only false passes.
     */
    override fun validateValue(value: Boolean?): Boolean {
        val booleanValue = value
        return !mandatory || (booleanValue != null && booleanValue != invert)
    }

    override val valueClass = Boolean::class.java

    /**
     * The stored boolean is XORed with `invert`, so stored true with invert=true yields false. The
     * cast throws ClassCastException for any reader that is not a GigyaProfileStorage.
     */
    override fun read(reader: ProfileReader, store: StorageScope, path: String) = (reader as GigyaProfileStorage).getBoolean(path, defaultValue, store) xor invert

    /**
     * A non-null value is XORed with `invert` before storing. A null value stores `defaultValue`
     * as it stands, without the XOR.
     */
    override fun write(storage: ProfileStorage, store: StorageScope, path: String, value: Boolean?) = (storage as GigyaProfileStorage).setBoolean(path, value?.xor(invert) ?: defaultValue, store)

    override fun describeContents() = 0

    /**
     * The write order here must match the read order in ParcelCreator.createFromParcel exactly,
     * since Parcel fields are positional.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeInt(if (mandatory) 1 else 0)
        out.writeString(errorMessage)
        storage.writeToParcel(out, flags)
        out.writeString(extraTitle)
        out.writeInt(if (defaultValue) 1 else 0)
        out.writeInt(if (invert) 1 else 0)
        // The nullable `value` is written as a presence flag (1 or 0), followed by the boolean
        // only when it is present.
        value?.let {
            out.writeInt(1)
            out.writeInt(if (it) 1 else 0)
        } ?: out.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SwitchProfileField> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<SwitchProfileField> {
        /**
         * Fields are read in the same order writeToParcel wrote them. A presence flag of 0
         * restores a null value without reading another int, and a null title fails the `!!`.
         */
        override fun createFromParcel(parcel: Parcel) = SwitchProfileField(
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString(),
            StorageInfo.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<SwitchProfileField>(size)
    }
}
