/*
 * Exposes a form's URL, identifier and title as read-only strings.
 */
package app.listeners2

interface LorroviaFormData {

    val formUrl: String

    val formId: String

    val title: String
}
