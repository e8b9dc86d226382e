/*
 * Models a password input whose typed value travels in both JSON and Parcel, while its optional
 * validator is transient and kept only in memory. validateValue first checks emptiness against
 * mandatory, then defers to the validator if one is set.
 */
package com.obnomex.feature.form.domain.model.item.field

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import formfield.PasswordInputFieldType
import validator.FieldValidator

@JsonClass(generateAdapter = true)
data class PasswordInputField(override val title: String,
                              val mandatory: Boolean,
                              override val errorMessage: String?,
                              override var value: String? = null) : ValueField<String>(), PasswordInputFieldType {
    companion object CREATOR : Parcelable.Creator<PasswordInputField> {
        override fun createFromParcel(source: Parcel) = PasswordInputField(source.readString()!!, source.readInt() != 0, source.readString(), source.readString())
        override fun newArray(size: Int): Array<PasswordInputField?> = arrayOfNulls(size)
    }

    @Transient var validator: FieldValidator<String>? = null
    override val valueClass: Class<String> = String::class.java
    override val isMandatory: Boolean get() = mandatory

    /**
     * Example: with mandatory true, null or "" gives false, while "abc" with no validator gives
     * true.
     */
    override fun validateValue(value: String?) = if (value.isNullOrEmpty()) {
        !isMandatory
    } else {
        validator?.validate(value)?.isValid ?: true
    }

    override fun describeContents() = 0

    /**
     * The field order here must match the reads in createFromParcel, and the Boolean travels as 1
     * or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeInt(if (mandatory) 1 else 0)
        writeString(errorMessage)
        writeString(value)
    }
}
