package validation

import validator.ValidationResult

/**
 * Checks one value of a form field. The fields keep it out of their parcel and JSON, so it is set
 * again on each built field (see the form builders).
 */
interface Validator<T> {
    fun validate(value: T): ValidationResult<T>
}
