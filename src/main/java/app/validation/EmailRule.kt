package app.validation

import android.util.Patterns
import validator.Rule

/**
 * The whole text must be an e-mail address.
 */
class EmailRule(errorLabel: String) : Rule<String> {
    override val label = errorLabel

    override fun validate(value: String) = value.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(value).matches()
}
