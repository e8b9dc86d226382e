/*
 * Builds an EmailInputField with the optional placeholder, then sets its String validator, which
 * is required: a null validator makes build throw FormDslErrorException.
 */
package app.form2

import com.obnomex.feature.form.data.FormDslErrorException
import com.obnomex.feature.form.domain.model.FormItem
import com.obnomex.feature.form.domain.model.item.field.EmailInputField
import validation.Validator

/**
 * Creates a [EmailInputField] instance.
 */
class EmailInputBuilder : BaseFieldBuilder() {
    var placeholder: String? = null
    var validator: Validator<String>? = null

    override fun build(): FormItem {
        // The local copy lets the compiler treat the value as non-null for the apply block below.
        val validator = validator
            ?: throw FormDslErrorException(EmailInputBuilder::class.java.simpleName, "A validator is required to build this FormItem")

        return EmailInputField(title, enabled, placeholder).apply {
            this.validator = validator
        }
    }
}
