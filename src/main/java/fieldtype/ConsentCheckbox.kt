package fieldtype

import formfield.CheckableItem

/**
 * A consent field of a form shown as a checkbox; unset, it shows its default value.
 */
interface ConsentCheckbox : CheckableItem {
    val defaultValue: Boolean

    override val defaultChecked: Boolean
        get() = defaultValue
}
