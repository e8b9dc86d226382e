/*
 * A checkbox form field that is always mandatory and counts as valid when its value, or its
 * default if the value is unset, is true.
 */
package com.obnomex.feature.form.domain.model.item.field

import capability.DefaultCheckable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.JsonClass

/**
 * Represents a Boolean input
 *
 * @property validateValue Valid value must be a [Boolean]
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class ConfirmationCheckboxField(
    override val title: String,
    override val errorMessage: String?,
    override var value: Boolean? = null,
    val defaultValue: Boolean,
) : ValueField<Boolean>(),
    DefaultCheckable {
    override val isDefaultChecked: Boolean
        get() = defaultValue
    override val valueClass: Class<Boolean> = Boolean::class.java

    override val isMandatory: Boolean = true

    /**
     * Returns the value itself and falls back to defaultValue when it is null, so with value null
     * and defaultValue false the result is false.
     */
    override fun validateValue(booleanValue: Boolean?) = booleanValue ?: defaultValue
}
