/*
 * Adapts a Material TextInputLayout to the FieldView interface. Field updates go to the form's
 * change callback, while error messages are shown on the layout or cleared from it.
 */
package app.form.ui

import com.obnomex.feature.form.domain.model.FormItem
import com.obnomex.feature.form.domain.model.item.field.Field
import com.obnomex.feature.form.domain.model.item.field.profile.TextInputProfileField
import com.google.android.material.textfield.TextInputLayout
import form.FieldView

class TextInputErrorCallbacks(
    private val onValueChanged: (FormItem) -> Unit,
    private val layout: TextInputLayout,
) : FieldView<Field> {
    override fun updateField(field: Field) {
        field as TextInputProfileField
        onValueChanged.invoke(field)
    }

    override fun showError(message: String) {
        layout.error = message
    }

    override fun clearError() {
        layout.error = null
    }
}
