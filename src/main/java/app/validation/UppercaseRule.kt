package app.validation

import validator.Rule

/**
 * At least one upper-case letter.
 */
class UppercaseRule(errorLabel: String) : Rule<String> {
    override val label = errorLabel

    override fun validate(value: String) = value.any(Char::isUpperCase)
}
