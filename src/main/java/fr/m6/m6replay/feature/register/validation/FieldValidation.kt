package fr.m6.m6replay.feature.register.validation

import fr.m6.m6replay.feature.register.validation.model.ValidationResult

/**
 * Checks this value against every rule of the validator; the result keeps the value and the rules
 * it fails, in the validator's order.
 */
fun String.validate(validator: FieldValidator): ValidationResult =
    ValidationResult(this, validator.rules.filterNot { it.validate(this) })
