/*
 * A form field holding a code string that is checked against a fixed length, where an empty value
 * is allowed only when the field is not mandatory.
 */
package com.obnomex.feature.form.domain.model.item.field

import kotlinx.parcelize.Parcelize
import com.squareup.moshi.JsonClass

/**
 * Represents a code input [Field].
 *
 * @property validateValue Valid value must be a [String]
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class CodeInputField(
    val codeSize: Int,
    val forbiddenChars: String,
    override val title: String,
    override var value: String? = null,
    override val errorMessage: String?,
    val mandatory: Boolean,
) : ValueField<String>() {
    override val valueClass: Class<String> = String::class.java

    override val isMandatory: Boolean
        get() = mandatory

    /**
     * A null or empty value passes only for optional fields. Otherwise only the length counts, so
     * with codeSize 6 the value 12345 fails and 123456 passes.
     */
    override fun validateValue(value: String?): Boolean =
        if (value.isNullOrEmpty()) {
            !mandatory
        } else {
            value.length == codeSize
        }
}
