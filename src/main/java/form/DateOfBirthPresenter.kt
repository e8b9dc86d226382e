/*
 * Connects a date-of-birth field to a date input and a FieldView. The date input calls
 * dateValidator with each date. The validator stores the date in the field, refreshes the view
 * only on a change, and returns valid or invalid with a message. errorCallbacks clears the view
 * error for valid dates. validate checks a given Calendar and shows or clears the error directly.
 */
package form

import android.content.Context
import com.obnomex.feature.form.domain.model.item.field.profile.DateOfBirthProfileField
import fr.evradex.app.R
import fr.m6.tornado.molecule.dateinput.DateInputLayoutListener
import fr.m6.tornado.molecule.dateinput.DateInvalid
import fr.m6.tornado.molecule.dateinput.DateValid
import fr.m6.tornado.molecule.dateinput.DateValidator
import fr.m6.tornado.molecule.dateinput.DateValidatorResult
import java.util.Calendar
import java.util.Date

class DateOfBirthPresenter(
   val context: Context,
   val dateOfBirthField: DateOfBirthProfileField,
   val view: FieldView<DateOfBirthProfileField>,
   val editorActionListener: () -> Unit,
) {

   val dateValidator = object : DateValidator {
      override fun validateDate(dayOfBirth: Date): DateValidatorResult {
         val calendarDateOfBirth = Calendar.getInstance().apply { time = dayOfBirth }
         // Calendar equality covers the time and the calendar settings. An equal date skips the
         // write and the view refresh.
         if (dateOfBirthField.value != calendarDateOfBirth) {
            dateOfBirthField.value = calendarDateOfBirth
            view.updateField(dateOfBirthField)
         }
         // A second Calendar is built for validation, so validateValue never receives the instance
         // stored in the field.
         val calendarDateOfBirthForValidation = Calendar.getInstance().apply {
            time = dayOfBirth
         }
         val isValidDate = dateOfBirthField.validateValue(calendarDateOfBirthForValidation)
         return if (isValidDate) {
            DateValid
         } else {
            // The field's own message is used when present. Otherwise the default form error
            // string is used.
            val errorMessage = dateOfBirthField.errorMessage ?: context.getString(R.string.form_field_defaultError)
            DateInvalid(errorMessage)
         }
      }
   }

   val errorCallbacks = object : DateInputLayoutListener {
      // The layout shows the message itself; the view only hears of valid dates.
      override fun onDateInvalid() {
      }

      override fun onDateValid(date: Date) {
         view.clearError()
      }
   }

   /**
    * Works on the view directly instead of returning a result. The message fallback is the same as
    * in the validator.
    */
   fun validate(value: Calendar) {
      if (dateOfBirthField.validateValue(value)) {
         view.clearError()
      } else {
         val errorMessage = dateOfBirthField.errorMessage ?: context.getString(R.string.form_field_defaultError)
         view.showError(errorMessage)
      }
   }
}
