/*
 * Validates an e-mail with one rule whose label is the provider's e-mail error text; validate
 * hands the field and this validator to a String extension named validate.
 */
package fr.m6.m6replay.feature.register.validation

import fr.m6.m6replay.feature.register.validation.model.EmailValidationRule
import fr.m6.m6replay.feature.register.validation.model.ValidationResult
import fr.m6.m6replay.feature.register.validation.model.ValidationRule

class DefaultEmailValidator(stringProvider: RegisterStringProvider) : EmailValidator {

    override val rules: List<ValidationRule> = listOf(EmailValidationRule(stringProvider.getEmailNotValidString()))

    override fun validate(field: String): ValidationResult {
        return field.validate(this)
    }
}
