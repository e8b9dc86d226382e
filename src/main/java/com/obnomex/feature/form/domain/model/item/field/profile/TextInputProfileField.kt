/*
 * Describes a free-text form field stored as a string in Gigya profile storage. Validation treats
 * blank text as empty and otherwise checks the optional regex against the whole text. Parcel
 * serialization writes the constructor properties in declaration order, and ParcelCreator reads
 * them back in that same order.
 */
package com.obnomex.feature.form.domain.model.item.field.profile

import android.os.Parcel
import android.os.Parcelable
import com.obnomex.feature.form.domain.annotation.IntInputType
import com.squareup.moshi.JsonClass
import formfield.TextInputField
import gigya.profile.GigyaProfileStorage
import userprofile.ProfileReader
import userprofile.ProfileStorage
import storage.StorageScope

@JsonClass(generateAdapter = true)
data class TextInputProfileField(
    override val title: String,
    val mandatory: Boolean,
    override val errorMessage: String?,
    override val storage: StorageInfo,
    override var value: String? = null,
    @IntInputType
    val inputType: Int,
    val regex: String?
) : ProfileField<String>(), TextInputField {
    override val valueClass = String::class.java

    override val isMandatory: Boolean
        get() = mandatory

    /**
     * Null, empty or whitespace-only text passes only when the field is optional. Non-blank text
     * is checked against the regex, if one is set.
     */
    override fun validateValue(value: String?): Boolean {
        val text = value
        if (text == null || text.isBlank()) {
            return !mandatory
        }

        // Regex.matches requires the entire text to match, so pattern "\\d+" rejects "12a". With
        // no regex set, any non-blank text passes.
        return lazyRegex.value?.matches(text) ?: true
    }

    /**
     * The pattern is compiled on first validation and reused afterwards. An invalid pattern throws
     * at that first use rather than at construction. As a body property, it is not part of
     * data-class equals or copy.
     */
    private val lazyRegex = lazy { regex?.let(::Regex) }

    /**
     * Reads with a null default, so a missing profile entry gives a null value. The cast fails for
     * readers that are not a GigyaProfileStorage.
     */
    override fun read(reader: ProfileReader, store: StorageScope, path: String) =
        (reader as GigyaProfileStorage)
            .getString(path, null, store)

    /**
     * A null value is passed straight through to storage, with no default substituted.
     */
    override fun write(storage: ProfileStorage, store: StorageScope, path: String, value: String?) =
        (storage as GigyaProfileStorage)
            .setString(path, value, store)


    override fun describeContents() = 0

    /**
     * The order must match createFromParcel: title, mandatory, errorMessage, storage, value,
     * inputType, regex.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeInt(if (mandatory) 1 else 0)
        out.writeString(errorMessage)
        storage.writeToParcel(out, flags)
        out.writeString(value)
        out.writeInt(inputType)
        out.writeString(regex)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextInputProfileField> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<TextInputProfileField> {
        /**
         * Reads fields in the order writeToParcel wrote them. Title uses `!!`, so a null title in
         * the parcel throws.
         */
        override fun createFromParcel(parcel: Parcel) = TextInputProfileField(
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString(),
            StorageInfo.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<TextInputProfileField>(size)
    }
}
