/*
 * Read-only form item exposing a key, a title and a description.
 */
package app.form4

interface FormItem2 {

    val key: String

    val description: String

    val title: String
}
