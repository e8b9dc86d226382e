package formfield

/**
 * A form field shown as a switch: a second line under its title, and the state shown while it
 * has no value.
 */
interface Switchable {
    val extraTitle: String?

    val defaultValue: Boolean
}
