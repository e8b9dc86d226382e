/*
 * Contract for checking one text field: it exposes its rules and returns a ValidationResult for a
 * value.
 */
package fr.m6.m6replay.feature.register.validation

import fr.m6.m6replay.feature.register.validation.model.ValidationResult
import fr.m6.m6replay.feature.register.validation.model.ValidationRule

interface FieldValidator {
    val rules: List<ValidationRule>
    fun validate(field: String): ValidationResult
}
