package validator

import validation.Validator

/**
 * A validator made of rules: the value is valid when it passes every rule, and each broken rule
 * gives an error with its label.
 */
interface FieldValidator<T> : Validator<T> {
    val rules: List<Rule<T>>

    override fun validate(value: T): ValidationResult<T> {
        val failedRules = rules.filterNot { it.validate(value) }
        return ValidationResult(failedRules.map { ValidationError(it.label) }, failedRules)
    }
}
