/*
 * Mutable pair of a date field's text and a position.
 */
package fr.m6.tornado.molecule.dateinput

internal data class DateText(var text: String, var position: Int)
