/*
 * Contract that checks a parsed date and returns a validation outcome.
 */
package fr.m6.tornado.molecule.dateinput

import java.util.Date

interface DateValidator {
    fun validateDate(date: Date): DateValidatorResult
}
