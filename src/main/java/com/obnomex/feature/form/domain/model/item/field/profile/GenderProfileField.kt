/*
 * Describes a gender entry in a profile form and moves its value between the profile store, Moshi
 * JSON and an Android Parcel. read and write cast the reader or storage to GigyaProfileStorage, so
 * any other implementation fails with ClassCastException. validateValue decides whether the
 * current value is acceptable. writeToParcel and CREATOR must keep the same field order.
 */
package com.obnomex.feature.form.domain.model.item.field.profile

import android.os.Parcel
import android.os.Parcelable
import app.profile3.Gender
import userprofile.ProfileReader
import userprofile.ProfileStorage
import storage.StorageScope
import gigya.profile.GigyaProfileStorage
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GenderProfileField(
    override val title: String,
    val mandatory: Boolean,
    override val errorMessage: String?,
    override val storage: StorageInfo,
    override var value: Gender? = null
) : ProfileField<Gender>() {

    override val valueClass: Class<Gender>
        get() = Gender::class.java

    override val isMandatory: Boolean
        get() = mandatory

    override fun read(reader: ProfileReader, store: StorageScope, path: String): Gender? =
        (reader as GigyaProfileStorage).getGender(path, store)

    override fun write(profileStorage: ProfileStorage, store: StorageScope, path: String, value: Gender?) {
        // Gender.UNKNOWN is not stored as a gender; instead the path is cleared by writing a null
        // string.
        if (value != Gender.UNKNOWN) {
            (profileStorage as GigyaProfileStorage).setGender(path, value, store)
        } else {
            (profileStorage as GigyaProfileStorage).setString(path, null, store)
        }
    }

    /**
     * Example: with mandatory false every value passes; with mandatory true both null and UNKNOWN
     * are rejected.
     */
    override fun validateValue(value: Gender?) =
            !mandatory || (value != null && value != Gender.UNKNOWN)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.title)
        dest.writeInt((if (this.mandatory) 1 else 0))
        dest.writeString(this.errorMessage)
        this.storage.writeToParcel(dest, flags)
        // The value is written as a presence flag: 1 followed by the enum name, or a lone 0 for
        // null, which matches the check in createFromParcel.
        this.value?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GenderProfileField> = object : Parcelable.Creator<GenderProfileField> {
            override fun createFromParcel(source: Parcel): GenderProfileField {
                val title = source.readString()!!
                val mandatory = source.readInt() != 0
                val errorMessage = source.readString()
                val storage = StorageInfo.CREATOR.createFromParcel(source)
                // Gender.valueOf throws IllegalArgumentException if the parcel holds a name that
                // is not in the enum.
                val value = if (source.readInt() == 0) null else Gender.valueOf(source.readString()!!)

                return GenderProfileField(title, mandatory, errorMessage, storage, value)
            }

            override fun newArray(size: Int): Array<GenderProfileField?> {
                return arrayOfNulls(size)
            }
        }
    }
}
