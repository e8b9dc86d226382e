/*
 * Connects a string field to a FieldView. Typed text is written into the field, editor actions
 * validate and may end input, and the hint marks fields that are not mandatory.
 */
package form

import android.content.Context
import android.view.View
import android.view.inputmethod.EditorInfo
import app.ui2.AutofillHelper
import com.obnomex.feature.form.domain.model.item.field.ValueField
import fr.evradex.app.R
import fr.m6.tornado.mobile.hideKeyboard

class TextFieldPresenter<T : ValueField<String>>(
   private val context: Context,
   private val field: T,
   val view: FieldView<T>,
   private val mandatoryHint: String,
   private val editorActionListener: () -> Unit) {

   /**
    * takeUnless yields null for a mandatory field, so mandatoryHint is shown as is. Other fields
    * get it wrapped in the optional-hint string.
    */
   val hint: String
      get() = context.getString(R.string.form_optional_hint, mandatoryHint)
         .takeUnless { this.field.isMandatory }
         ?: mandatoryHint

   fun onEditorAction(value: String, v: View, actionId: Int) {
      validate(value)
      // Only IME_NULL or DONE runs the callback, cancels autofill and hides the keyboard. Other
      // actions only validate.
      if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
         editorActionListener()
         AutofillHelper.cancelAutofill(v.context)
         v.hideKeyboard()
      }
   }

   fun onTextChanged(value: String) {
      val currentValue = field.value

      // Keeps a null field null when the text is empty. For example, null with "" returns here,
      // while null with "a" stores "a" and refreshes the view.
      if (currentValue.isNullOrEmpty() && value.isEmpty()) return
      field.value = value

      if (value != currentValue) {
         view.updateField(field)
      }
   }

   fun validate(value: String) {
      if (field.validateValue(value)) {
         view.clearError()
      } else {
         view.showError(field.errorMessage ?: context.getString(R.string.form_field_defaultError))
      }
   }
}
