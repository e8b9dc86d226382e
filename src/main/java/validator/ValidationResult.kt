package validator

/**
 * What a validator found: one error per rule the value broke, in the validator's order; none
 * means valid.
 */
class ValidationResult(val errors: List<ValidationError>) {
    val isValid: Boolean
        get() = errors.isEmpty()
}

/**
 * The message shown under the field for one broken rule.
 */
class ValidationError(val message: String)
