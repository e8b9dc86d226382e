package formfield

/**
 * Marks a profile field that holds a date.
 */
interface DateProfileField
