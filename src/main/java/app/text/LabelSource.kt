/*
 * Exposes a label string that is never null.
 */
package app.text

interface LabelSource {

    val label: String
}
