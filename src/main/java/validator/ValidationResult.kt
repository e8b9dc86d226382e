package validator

/**
 * What a validator found: one error per rule the value broke, in the validator's order; none
 * means valid. failedRules are those rules themselves (empty for a validator without rules), so
 * ValidationHelperBox can show which ones are still to meet.
 */
class ValidationResult<T>(val errors: List<ValidationError>, val failedRules: List<Rule<T>> = emptyList()) {
    val isValid: Boolean
        get() = errors.isEmpty()
}

/**
 * The message shown under the field for one broken rule.
 */
class ValidationError(val message: String)
