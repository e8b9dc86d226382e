/*
 * Functional interface taking one nullable string, so a Kotlin lambda can implement it through SAM
 * conversion.
 */
package ui.labels

fun interface ResultCallback2 {
    fun accept(value: String?)
}
