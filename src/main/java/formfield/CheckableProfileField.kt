package formfield

/**
 * A profile field shown as a checkbox, with the value it shows while it has none.
 */
interface CheckableProfileField<T> : CheckableItem {
    val defaultValue: T
}
