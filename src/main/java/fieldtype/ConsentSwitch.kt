package fieldtype

import app.form.item.SwitchFormItem

/**
 * Marks a consent field of a form shown as a switch.
 */
interface ConsentSwitch : SwitchFormItem
