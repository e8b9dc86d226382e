/*
 * Connects a text profile field to its input view. It builds the hint, stores typed text in the
 * field, notifies the delegator on real changes, and shows or clears errors on request.
 */
package fr.m6.m6replay.feature.profile.factory.delegate

import android.content.Context
import fr.m6.m6replay.feature.profile.model.ValueField
import fr.evradex.app.R

internal class TextInputFieldViewDelegate<T : ValueField<String>>(
        val context: Context,
        val field: T,
        val delegator: ValueFieldDelegator<T>,
        private val mandatoryHint: String) {

    /**
     * Recomputed on each read; a non-mandatory field gets the mandatory hint formatted into the
     * optional-hint resource.
     */
    val hint: String
        get() {
            val optionalHint = context.getString(R.string.form_optional_hint, mandatoryHint)
            return if (this.field.mandatory) mandatoryHint else optionalHint
        }

    fun onTextChanged(value: String) {
        val oldValue = field.value
        // The value is always written, but the delegator hears of it only when the text differs
        // from before.
        field.value = value

        if (value != oldValue) {
            delegator.onFieldValueChanged(field)
        }
    }

    /**
     * Null is passed through to the field's own rule.
     */
    fun validate(value: String?) {
        if (field.validate(value)) {
            delegator.clearError()
        } else {
            delegator.showError(field.errorMessage ?: context.getString(R.string.account_field_error))
        }
    }

}
