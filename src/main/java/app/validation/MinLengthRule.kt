package app.validation

import validator.Rule

/**
 * At least minLength characters; the label's count (passwordRulesCharCount) is 8.
 */
class MinLengthRule(errorLabel: String, private val minLength: Int = 8) : Rule<String> {
    override val label = errorLabel

    override fun validate(value: String) = value.length >= minLength
}
