/*
 * Models a checkbox form field that Moshi reads from JSON and Android passes around as a Parcel.
 * writeToParcel and ParcelCreator must use the same field order: title, mandatory, errorMessage,
 * defaultValue, invert, consentType. The live value is marked transient and is left out of both
 * the parcel and the JSON adapter.
 */
package com.obnomex.feature.form.domain.model.item.field

import android.os.Parcel
import android.os.Parcelable
import com.obnomex.feature.consent.common.model.ConsentDetails.ConsentType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IxviZoCheckboxField(
    override val title: String,
    val mandatory: Boolean,
    override val errorMessage: String?,
    @Json(name = "defaultValue")
    val defaultValue: Boolean,
    @Json(name = "invert")
    val invert: Boolean = false,
    @Json(name = "consentType")
    val consentType: ConsentType
) : ValueField<Boolean>() {
    override val valueClass = Boolean::class.java

    override val isMandatory: Boolean
        get() = mandatory


    @Transient
    override var value: Boolean? = null

    /**
     * Every value passes validation, null included.
     */
    override fun validateValue(value: Boolean?): Boolean {
        return true
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // Booleans are written as 1 or 0 and read back as true for any non-zero int.
        dest.writeInt(if (mandatory) 1 else 0)
        dest.writeString(errorMessage)
        dest.writeInt(if (defaultValue) 1 else 0)
        dest.writeInt(if (invert) 1 else 0)
        // The enum is stored by name, and ConsentType.valueOf throws on read if that name is
        // unknown.
        dest.writeString(consentType.name)
    }

    override fun describeContents() = 0

    internal class ParcelCreator : Parcelable.Creator<IxviZoCheckboxField> {
        override fun createFromParcel(source: Parcel) = IxviZoCheckboxField(
            title = source.readString()!!,
            mandatory = source.readInt() != 0,
            errorMessage = source.readString(),
            defaultValue = source.readInt() != 0,
            invert = source.readInt() != 0,
            consentType = ConsentType.valueOf(source.readString()!!)
        )

        override fun newArray(size: Int) = arrayOfNulls<IxviZoCheckboxField>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IxviZoCheckboxField> = ParcelCreator()
    }
}
