package fr.m6.tornado.molecule.dateinput

import java.util.Date

/**
 * The [DateInputLayoutListener] is used to transmit the validation or invalidation of the date
 */
interface DateInputLayoutListener {
    /**
     * Used to notify a valid date
     */
    fun onDateValid(date: Date)

    /**
     * Used to notify an invalid date
     */
    fun onDateInvalid()
}
