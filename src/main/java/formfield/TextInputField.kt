package formfield

/**
 * Marks a form field that takes free text.
 */
interface TextInputField
