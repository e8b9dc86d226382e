/*
 * Links the password presenter to its TextInputLayout, passing field updates to the form's
 * value-changed callback and putting error text on the layout.
 */
package app.form.ui

import com.obnomex.feature.form.domain.model.FormItem
import com.obnomex.feature.form.domain.model.item.field.Field
import com.obnomex.feature.form.domain.model.item.field.PasswordInputField
import com.google.android.material.textfield.TextInputLayout
import form.FieldView

class PasswordErrorBinder(
    private val onValueChanged: (item: FormItem) -> Unit,
    private val layout: TextInputLayout
) : FieldView<Field> {

    override fun updateField(field: Field) {
        // Any Field other than PasswordInputField fails this cast with ClassCastException.
        onValueChanged(field as PasswordInputField)
    }

    override fun showError(error: String) {
        layout.error = error
    }

    override fun clearError() {
        // Setting null hides the error message again.
        layout.error = null
    }
}
