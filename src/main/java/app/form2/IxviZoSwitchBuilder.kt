/*
 * Builds an IxviZoSwitchField, a consent switch that carries a current value and labels for the
 * given and refused states in addition to the checkbox settings. The title and then the
 * consentType are validated in that order, and a failure throws FormDslErrorException.
 */
package app.form2

import com.obnomex.feature.form.data.FormDslErrorException
import com.obnomex.feature.form.domain.model.FormItem
import com.obnomex.feature.form.domain.model.item.field.consent.IxviZoSwitchField

/**
 * Creates a [IxviZoSwitchField] instance.
 */
class IxviZoSwitchBuilder : ConsentBuilder() {
    /**
     * Passed as the field's value, separate from checked, which becomes defaultValue; null stays
     * null.
     */
    var defaultValue: Boolean? = null
    /**
     * Becomes the given-consent description; may stay null.
     */
    var onLabel: String? = null
    /**
     * Becomes the refused-consent description; may stay null.
     */
    var offLabel: String? = null

    override fun build(): FormItem {
        if (title.isEmpty()) {
            throw FormDslErrorException(IxviZoSwitchBuilder::class.java.simpleName, "A title is required to build this FormItem")
        }

        val consentType = consentType
            ?: throw FormDslErrorException(
                IxviZoSwitchBuilder::class.java.simpleName, "A consentType is required to build this FormItem"
            )

        return IxviZoSwitchField(
            title = title,
            mandatory = enabled,
            errorMessage = storageKey,
            defaultValue = checked,
            invert = required,
            consentType = consentType,
            value = defaultValue,
            givenConsentDescription = onLabel,
            refusedConsentDescription = offLabel
        )
    }
}
