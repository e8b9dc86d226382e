/*
 * Holds four password checks: at least 8 characters, a lowercase letter, an uppercase letter, and
 * a character that is neither a letter nor whitespace. validate hands the field and this validator
 * to a String extension named validate.
 */
package fr.m6.m6replay.feature.register.validation

import fr.m6.m6replay.feature.register.validation.model.LengthValidationRule
import fr.m6.m6replay.feature.register.validation.model.LowerCaseValidationRule
import fr.m6.m6replay.feature.register.validation.model.NonAlphaNumValidationRule
import fr.m6.m6replay.feature.register.validation.model.UpperCaseValidationRule
import fr.m6.m6replay.feature.register.validation.model.ValidationResult
import fr.m6.m6replay.feature.register.validation.model.ValidationRule

class DefaultPasswordValidator(stringProvider: RegisterStringProvider) : PasswordValidator {
    /**
     * Each label's quantity must stay in step with its threshold: 8 describes minLength 8, and the
     * 1s match the rules' default minCount of 1.
     */
    override val rules: List<ValidationRule> = listOf(
            LengthValidationRule(stringProvider.getCharacterCountString(8), minLength = 8),
            LowerCaseValidationRule(stringProvider.getLowerCaseCountString(1)),
            UpperCaseValidationRule(stringProvider.getUpperCaseCountString(1)),
            NonAlphaNumValidationRule(stringProvider.getDigitOrSpecialCharCountString(1))
    )

    override fun validate(field: String): ValidationResult {
        return field.validate(this)
    }
}
