/*
 * Describes a form switch whose Boolean value is kept only in memory: it is never mandatory, never
 * read-only, has no error message and accepts any value, so its isValid is always true. Only title
 * and extraTitle go through a Parcel, in the order writeToParcel writes them and createFromParcel
 * reads them back.
 */
package com.obnomex.feature.form.domain.model.item.field

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import formfield.NotificationSwitchFieldType

@JsonClass(generateAdapter = true)
data class NotificationSwitchField(override val title: String,
                                   override val extraTitle: String?) : ValueField<Boolean>(), NotificationSwitchFieldType {
    /**
     * Transient and not parcelled, so a copy rebuilt from a Parcel starts out null.
     */
    @Transient override var value: Boolean? = null
    override val valueClass: Class<Boolean> = Boolean::class.java
    override val isMandatory: Boolean get() = false
    override val isReadOnly: Boolean get() = false
    override val errorMessage: String? get() = null

    override fun validateValue(value: Boolean?) = true

    companion object CREATOR : Parcelable.Creator<NotificationSwitchField> {
        override fun createFromParcel(source: Parcel) = NotificationSwitchField(source.readString()!!, source.readString())
        override fun newArray(size: Int): Array<NotificationSwitchField?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(extraTitle)
    }
}
