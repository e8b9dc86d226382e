/*
 * Passes only non-empty strings that wholly match Android's Patterns.EMAIL_ADDRESS, because
 * matches() needs the entire string to fit.
 */
package fr.m6.m6replay.feature.register.validation.model

import android.util.Patterns

class EmailValidationRule(override val label: String) : ValidationRule {
    override fun validate(field: String): Boolean {
        return field.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(field).matches()
    }
}
