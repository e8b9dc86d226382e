package app.form2

import com.obnomex.feature.form.domain.model.FormItem
import com.obnomex.feature.form.domain.model.item.field.PasswordInputField
import validation.Validator

/**
 * Creates a [PasswordInputField] instance.
 */
class PasswordInputBuilder : BaseFieldBuilder() {
    var validator: Validator<String>? = null

    override fun build(): FormItem =
        PasswordInputField(
            title = title,
            enabled = enabled,
            storageKey = storageKey,
            defaultStringVariables = null
        ).apply {
            // Copied as is, so the field may get a null validator; this build never throws.
            this.validator = this@PasswordInputBuilder.validator
        }
}
