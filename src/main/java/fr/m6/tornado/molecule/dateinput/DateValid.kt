/*
 * Singleton success outcome of date validation, carrying no data.
 */
package fr.m6.tornado.molecule.dateinput

object DateValid : DateValidatorResult()
