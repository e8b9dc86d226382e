/*
 * Builds a PasswordInputField with no value and copies the optional validator onto it; unlike the
 * email builder, a null validator is passed on rather than rejected.
 */
package app.form2

import com.obnomex.feature.form.domain.model.FormItem
import com.obnomex.feature.form.domain.model.item.field.PasswordInputField
import validator.FieldValidator

/**
 * Creates a [PasswordInputField] instance.
 */
class PasswordInputBuilder : BaseFieldBuilder() {
    var validator: FieldValidator<String>? = null

    override fun build(): FormItem =
        PasswordInputField(
            title = title,
            mandatory = enabled,
            errorMessage = storageKey,
            value = null
        ).apply {
            // The labelled this picks the builder's property, because a plain validator inside
            // apply would resolve to the field's own.
            this.validator = this@PasswordInputBuilder.validator
        }
}
