/*
 * Checks a password field value on demand and reports the outcome to the delegator, falling back
 * to a generic string resource when the field gives no message.
 */
package fr.m6.m6replay.feature.profile.factory.delegate

import android.content.Context
import fr.m6.m6replay.feature.profile.model.field.PasswordInputField
import fr.evradex.app.R

internal class PasswordInputFieldViewDelegate(
        val context: Context,
        val field: PasswordInputField,
        val delegator: ValueFieldDelegator<PasswordInputField>) {

    fun validate(value: String) {
        if (field.validate(value)) {
            delegator.clearError()
        } else {
            delegator.showError(field.errorMessage ?: context.getString(R.string.account_field_error))
        }
    }

}
