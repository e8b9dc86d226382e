package form

import android.content.Context
import app.dateinput.DateConditions
import app.dateinput.DateInputListener
import app.dateinput.DateValidator
import app.dateinput.InvalidCondition
import com.obnomex.feature.form.domain.model.item.field.profile.DateOfBirthProfileField
import fr.evradex.app.R
import java.util.Calendar
import java.util.Date
import validation.AssetCondition

class DateOfBirthPresenter(
   val context: Context,
   val dateOfBirthField: DateOfBirthProfileField,
   private val view: FieldView<DateOfBirthProfileField>,
   private val editorActionListener: () -> Unit,
) {

   /**
    * Stores the entered date in the field before checking it; the view is refreshed only when the
    * stored value actually changes.
    */
   val dateValidator = object : DateValidator {
      override fun validate(dayOfBirth: Date): AssetCondition {
         val calendarDateOfBirth = Calendar.getInstance().apply { time = dayOfBirth }
         if (dateOfBirthField.value != calendarDateOfBirth) {
            dateOfBirthField.value = calendarDateOfBirth
            view.updateField(dateOfBirthField)
         }
         // A separate Calendar goes to isValid, so anything it does to its argument cannot alter
         // the value just stored.
         val calendarDateOfBirthForValidation = Calendar.getInstance().apply {
            time = dayOfBirth
         }
         val isValidDate = dateOfBirthField.validateValue(calendarDateOfBirthForValidation)
         return if (isValidDate) {
            DateConditions.VALID
         } else {
            // Falls back to the default string resource when the field has no message.
            val errorMessage = dateOfBirthField.errorMessage ?: context.getString(R.string.form_field_defaultError)
            InvalidCondition(errorMessage)
         }
      }
   }

   val errorCallbacks = object : DateInputListener {
      override fun onError(errorMessage: String) {
         view.showError(errorMessage)
      }

      // Selecting a date only clears a shown error; it does not store the date.
      override fun onDateSelected(date: Date) {
         view.clearError()
      }
   }

   /**
    * Checks the given value without writing it into the field, unlike dateValidator.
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
