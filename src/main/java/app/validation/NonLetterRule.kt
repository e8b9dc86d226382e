package app.validation

import validator.Rule

/**
 * At least one digit or special character: whitespace does not count.
 */
class NonLetterRule(errorLabel: String) : Rule<String> {
    override val label = errorLabel

    override fun validate(value: String) = value.any { !it.isLetter() && !it.isWhitespace() }
}
