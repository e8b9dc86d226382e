/*
 * Closed base type for validator outcomes such as DateValid and DateInvalid.
 */
package fr.m6.tornado.molecule.dateinput

sealed class DateValidatorResult
