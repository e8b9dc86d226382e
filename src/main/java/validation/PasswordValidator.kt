package validation

import validator.FieldValidator

/**
 * Checks a new password of a form; its rules are shown under the field.
 */
interface PasswordValidator : FieldValidator<String>
