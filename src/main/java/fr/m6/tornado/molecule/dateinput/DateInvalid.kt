/*
 * Failure outcome of date validation, carrying an error text.
 */
package fr.m6.tornado.molecule.dateinput

data class DateInvalid(val error: String) : DateValidatorResult()
