/*
 * Exposes a no-argument function that converts the provider's time repository to a Calendar on
 * each call.
 */
package fr.evradex.app.mobile.inject

import java.util.Calendar
import time.toCalendar

class DateOfBirthValidatorInvoker(
    private val provider: SaltoApplicationModule.SaltoDateOfBirthValidatorProvider
) : () -> Calendar {
    override fun invoke(): Calendar = provider.timeRepository.toCalendar()
}
