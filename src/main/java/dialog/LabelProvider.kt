/*
 * Contract for supplying a label, a hint and translations by key.
 */
package dialog

interface LabelProvider {
    fun getLabel(): String
    fun getHint(): String
    fun translate(key: String): String
}
