/*
 * Hooks a date-of-birth profile field up to a date input widget through a date range and
 * validation check, a change listener, and a delegator that shows or clears the error and receives
 * change notices. The validator accepts only dates between the minimum and the moment the delegate
 * was built, then applies the field's own rule. The listener writes the chosen calendar into the
 * field and tells the delegator only when the value changed.
 */
package fr.m6.m6replay.feature.profile.factory.delegate

import android.content.Context
import fr.m6.m6replay.feature.profile.model.field.DateOfBirthProfileField
import fr.m6.tornado.molecule.dateinput.DateInputLayoutListener
import fr.m6.tornado.molecule.dateinput.DateInvalid
import fr.m6.tornado.molecule.dateinput.DateValid
import fr.m6.tornado.molecule.dateinput.DateValidator
import fr.m6.tornado.molecule.dateinput.DateValidatorResult
import fr.evradex.app.R
import java.util.Calendar
import java.util.Date

internal class DateOfBirthFieldViewDelegate(
        val context: Context,
        val field: DateOfBirthProfileField,
        val delegator: ValueFieldDelegator<DateOfBirthProfileField>) {

    /**
     * Captured once at construction, so dates after that instant are rejected even if the delegate
     * lives on.
     */
    private val maxDate: Calendar = Calendar.getInstance()
    /**
     * Only the year is replaced, so month, day and time of day come from the current clock.
     */
    private val minDate: Calendar = Calendar.getInstance().apply {
        set(Calendar.YEAR, 1875)
    }

    val validator: DateValidator = object : DateValidator {
        override fun validateDate(date: Date): DateValidatorResult {
            val calendar = Calendar.getInstance()
            calendar.time = date
            // Calendar comparison uses the instant in milliseconds, so both bounds are inclusive.
            return if (calendar >= minDate && calendar <= maxDate) {
                if (!field.validate(calendar)) {
                    DateInvalid(field.errorMessage ?: context.getString(R.string.account_field_error))
                } else {
                    DateValid
                }
            } else {
                // Out-of-range dates always get the generic message, never the field's own
                // errorMessage.
                DateInvalid(context.getString(R.string.account_field_error))
            }
        }
    }

    val listener: DateInputLayoutListener = object : DateInputLayoutListener {
        override fun onDateInvalid() {
            // An unusable date clears the stored value, and the delegator is notified every time.
            field.value = null
            delegator.onFieldValueChanged(field)
        }

        override fun onDateValid(date: Date) {
            val calendar = Calendar.getInstance()
            calendar.time = date

            if (!field.validate(calendar)) {
                delegator.showError(field.errorMessage)
            } else {
                delegator.clearError()
            }

            // Calendar equality guards against repeated notifications when the same date is chosen
            // again.
            if (field.value != calendar) {
                field.value = calendar
                delegator.onFieldValueChanged(field)
            }
        }
    }
}
