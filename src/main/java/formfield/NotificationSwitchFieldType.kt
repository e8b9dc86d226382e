package formfield

/**
 * A notification switch of a form: a second line under its title, and whether the user may
 * change it.
 */
interface NotificationSwitchFieldType {
    val extraTitle: String?

    val isReadOnly: Boolean
}
