package validation

import app.register.RegisterStringProvider
import validator.ValidationError
import validator.ValidationResult
import java.util.Calendar

/**
 * A date of birth must not be in the future, and the user must be at least minimumAge years old
 * on the current date. currentTimeMillis is read on each check.
 */
class DateOfBirthValidator(
    private val stringProvider: RegisterStringProvider,
    private val currentTimeMillis: () -> Long,
    private val minimumAge: Int
) : Validator<Calendar> {

    override fun validate(value: Calendar): ValidationResult<Calendar> {
        val now = Calendar.getInstance().apply { timeInMillis = currentTimeMillis() }
        val error = when {
            value.after(now) -> stringProvider.dateError()
            value.after(now.apply { add(Calendar.YEAR, -minimumAge) }) -> stringProvider.ageCheckBoxError(minimumAge)
            else -> null
        }
        return ValidationResult(listOfNotNull(error).map(::ValidationError))
    }
}
