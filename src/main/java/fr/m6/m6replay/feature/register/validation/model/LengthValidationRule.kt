/*
 * Passes when the length lies in the inclusive range minLength..maxLength; with minLength 8,
 * length 7 fails and 8 passes.
 */
package fr.m6.m6replay.feature.register.validation.model

class LengthValidationRule(override val label: String, val minLength: Int = 0, val maxLength: Int = Int.MAX_VALUE) : ValidationRule {
    override fun validate(field: String): Boolean {
        return field.length in minLength..maxLength
    }
}
