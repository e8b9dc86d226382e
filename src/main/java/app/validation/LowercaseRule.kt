package app.validation

import validator.Rule

/**
 * At least one lower-case letter.
 */
class LowercaseRule(errorLabel: String) : Rule<String> {
    override val label = errorLabel

    override fun validate(value: String) = value.any(Char::isLowerCase)
}
