package formfield

import app.form.item.SwitchFormItem

/**
 * A form field shown as a switch, whose second line is its extra title.
 */
interface Switchable : SwitchFormItem {
    val extraTitle: String?

    override val description: String?
        get() = extraTitle
}
