package capability

/**
 * Marks a form field that checks its value with a validator set after it is built.
 */
interface Validatable
