/*
 * Holds the immutable data for one subscription entry, and a null action hides its button in the
 * view.
 */
package fr.m6.tornado.molecule.settings

data class SettingsSubscriptionsModel(
    val title: String,
    val hint: String?,
    val price: String?,
    val features: String,
    val state: CharSequence?,
    val mainAction: Action?,
    val secondaryAction: Action?,
    val message: String?
) {

    data class Action(val code: String, val type: Type, val title: String) {

        enum class Type {

            CANCEL, CHANGE, RESTORE
        }
    }
}
