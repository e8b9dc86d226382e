/*
 * Declares six string-returning methods, two of which derive their result from a given string.
 */
package app.logout

interface LogoutTexts {
    fun title(): String
    fun message(): String
    fun positiveLabel(): String
    fun negativeLabel(): String
    fun errorMessage(message: String): String
    fun formatLabel(label: String): String
}
