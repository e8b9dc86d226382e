/*
 * Outcome of validating a field, valid exactly when no rule failed.
 */
package fr.m6.m6replay.feature.register.validation.model

data class ValidationResult(val text: String, val failingRules: List<ValidationRule>) {
    fun isValid() = failingRules.isEmpty()
}
