/*
 * Supplies non-null text, which Target.text reads through a safe cast.
 */
package app.text

interface TextProvider {

    val text: String
}
