/*
 * Checks a password value against the field's rule. A pass clears the view's error. A failure
 * shows the field's error message, or the default form error string when the field has none.
 */
package form

import android.content.Context
import com.obnomex.feature.form.domain.model.item.field.PasswordInputField
import fr.evradex.app.R

class PasswordPresenter(
   val context: Context,
   val passwordField: PasswordInputField,
   val view: FieldView<PasswordInputField>,
   val editorActionListener: () -> Unit) {

   fun validate(value: String) {
      if (passwordField.validateValue(value)) {
         view.clearError()
      } else {
         view.showError(passwordField.errorMessage ?: context.getString(R.string.form_field_defaultError))
      }
   }
}
