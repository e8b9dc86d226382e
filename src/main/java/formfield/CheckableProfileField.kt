package formfield

/**
 * A profile field shown as a checkbox, with the state it shows while it has no value.
 */
interface CheckableProfileField<T> {
    val defaultValue: T
}
