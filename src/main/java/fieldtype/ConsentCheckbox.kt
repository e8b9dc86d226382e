package fieldtype

/**
 * Marks a consent field of a form shown as a checkbox.
 */
interface ConsentCheckbox
