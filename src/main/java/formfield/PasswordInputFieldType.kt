package formfield

/**
 * Marks a form field that takes a password.
 */
interface PasswordInputFieldType
