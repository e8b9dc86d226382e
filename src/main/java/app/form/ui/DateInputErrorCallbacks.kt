/*
 * Adapts a date input layout to the FieldView interface. Field updates go to the form's change
 * callback, while error messages are shown on the layout or cleared from it.
 */
package app.form.ui

import com.obnomex.feature.form.domain.model.FormItem
import com.obnomex.feature.form.domain.model.item.field.Field
import com.obnomex.feature.form.domain.model.item.field.profile.DateOfBirthProfileField
import fr.m6.tornado.molecule.dateinput.DateInputLayout
import form.FieldView

class DateInputErrorCallbacks(
    private val onValueChanged: (FormItem) -> Unit,
    private val layout: DateInputLayout,
) : FieldView<Field> {
    override fun updateField(field: Field) {
        field as DateOfBirthProfileField
        onValueChanged.invoke(field)
    }

    override fun showError(message: String) {
        layout.error = message
    }

    override fun clearError() {
        layout.error = null
    }
}
