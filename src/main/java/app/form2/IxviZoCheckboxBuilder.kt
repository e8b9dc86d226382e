/*
 * Builds a consent IxviZoCheckboxField from the checked, required and consentType settings
 * inherited from ConsentBuilder. Checks run in order: an empty title throws first, then a null
 * consentType, each as a FormDslErrorException naming this builder.
 */
package app.form2

import com.obnomex.feature.form.data.FormDslErrorException
import com.obnomex.feature.form.domain.model.FormItem
import com.obnomex.feature.form.domain.model.item.field.consent.IxviZoCheckboxField

/**
 * Creates a [com.obnomex.feature.form.domain.model.item.field.consent.IxviZoCheckboxField] instance.
 */
class IxviZoCheckboxBuilder : ConsentBuilder() {
    override fun build(): FormItem {
        if (title.isEmpty()) {
            throw FormDslErrorException(IxviZoCheckboxBuilder::class.java.simpleName, "A title is required to build this FormItem")
        }

        // The local copy is non-null after the elvis throw, so it can be passed as the field's
        // consentType.
        val consentType = consentType
            ?: throw FormDslErrorException(
                IxviZoCheckboxBuilder::class.java.simpleName, "A consentType is required to build this FormItem"
            )

        return IxviZoCheckboxField(
            title = title,
            mandatory = enabled,
            errorMessage = storageKey,
            defaultValue = checked,
            invert = required,
            consentType = consentType
        )
    }
}
