/*
 * Contract for items that expose both a name and a description as strings.
 */
package app.labels

interface NamedItem {
    fun getName(): String

    fun getDescription(): String
}
