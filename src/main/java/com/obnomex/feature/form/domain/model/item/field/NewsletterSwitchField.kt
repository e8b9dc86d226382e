package com.obnomex.feature.form.domain.model.item.field

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import formfield.Switchable
import com.squareup.moshi.JsonClass

/**
 * NewsletterSwitchField represents a Switch field with a specific newsletter path.
 *
 * @property title Main label
 * @property mandatory Is the field mandatory to be checked?
 * @property errorMessage Error message displayed when the mandatory field is not checked.
 * @property value Switch state (checked / not checked)
 * @property extraTitle Extra label
 * @property invert Is the value of this field should be inverted?
 * @property path Value linked to a specific newsletter
 * @property defaultValue Default value displayed
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class NewsletterSwitchField(
    override val title: String,
    val mandatory: Boolean,
    override val errorMessage: String?,
    override var value: Boolean? = null,
    override val extraTitle: String?,
    val invert: Boolean = false,
    val path: String,
    override val defaultValue: Boolean,
) : ValueField<Boolean>(), Switchable, Parcelable {

    /**
     * Runtime class of the value, matching the Boolean type argument.
     */
    override val valueClass = Boolean::class.java

    override val isMandatory: Boolean
        get() = mandatory

    /**
     * Backed by value, and since value is a constructor property, setting it changes equals and
     * hashCode.
     */
    var fieldValue: Boolean?
        get() = value
        set(value) {
            // this. is required because the setter parameter shadows the property.
            this.value = value
        }

    // A non-mandatory field is always valid; otherwise the value (or the default when unset) must be checked.
    override fun validateValue(value: Boolean?): Boolean = !mandatory || (value ?: defaultValue)
}
