package com.obnomex.feature.form.domain.model.item.field

import capability.Validatable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.JsonClass
import validation.Validator

/**
 * Represents a text input field.
 *
 * @property errorMessage [String] typed as errorMessage with the error message if the current value is invalid, otherwise returns null
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class EmailInputField(
    override val title: String,
    val mandatory: Boolean,
    override var value: String? = null,
) : ValueField<String>(),
    Validatable {

    /**
     * This is not a constructor property, so it is not restored with the object. Set it before
     * reading errorMessage or validating a non-empty value.
     */
    @Transient
    lateinit var validator: Validator<String>

    override val valueClass: Class<String> = String::class.java

    override val isMandatory: Boolean
        get() = mandatory

    override val errorMessage: String?
        get() {
            // Unlike validateValue, an empty string still goes to the validator here.
            val currentValue = value ?: return null
            val validationResult = validator.validate(currentValue)
            val invalidResult = validationResult.errors.firstOrNull()
            return invalidResult?.message
        }

    override fun validateValue(value: String?): Boolean = if (value.isNullOrEmpty()) {
        !mandatory
    } else {
        validator.validate(value!!).isValid
    }
}
