package validation

import validator.FieldValidator

/**
 * Checks the e-mail address of a form.
 */
interface EmailValidator : FieldValidator<String>
