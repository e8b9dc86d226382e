package app.form.item

/**
 * A form item shown as a switch (ExtendedSwitch): its title, the line under it, and its state;
 * defaultValue is shown while value is unset.
 */
interface SwitchFormItem {
    val title: String?

    val description: String?

    var value: Boolean?

    val defaultValue: Boolean

    fun updateValue(value: Boolean) {
        this.value = value
    }
}
