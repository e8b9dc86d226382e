/*
 * Supplies the texts used as rule labels; the methods taking a quantity return text for that
 * count.
 */
package fr.m6.m6replay.feature.register.validation

interface RegisterStringProvider {
    fun getCharacterCountString(quantity: Int): String
    fun getDigitOrSpecialCharCountString(quantity: Int): String
    fun getEmailNotValidString(): String
    fun getLowerCaseCountString(quantity: Int): String
    fun getUpperCaseCountString(quantity: Int): String
}
