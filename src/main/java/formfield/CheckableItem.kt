package formfield

/**
 * A form item shown as a checkbox: its title and state; defaultChecked is shown while value is
 * unset.
 */
interface CheckableItem {
    val title: String?

    var value: Boolean?

    val defaultChecked: Boolean

    fun setCheckedState(checked: Boolean) {
        value = checked
    }
}
