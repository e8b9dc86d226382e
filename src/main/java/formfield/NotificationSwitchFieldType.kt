package formfield

import app.form.item.SwitchFormItem

/**
 * A notification switch of a form: its second line is its extra title, it shows off while unset,
 * and isReadOnly tells whether the user may change it.
 */
interface NotificationSwitchFieldType : SwitchFormItem {
    val extraTitle: String?

    val isReadOnly: Boolean

    override val description: String?
        get() = extraTitle

    override val defaultValue: Boolean
        get() = false
}
