/*
 * Contract for mapping one input string to an output string.
 */
package app.text2

interface StringTransform {
    fun transform(input: String): String
}
