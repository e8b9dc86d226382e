/*
 * Immutable alert description: icon, title, message and up to two actions, each with label,
 * listener, icon and content description, all defaulting to 0 or null.
 */
package app.destination

data class AlertModel(
    val iconResId: Int = 0,
    val title: String? = null,
    val message: String? = null,
    val primaryAction: String? = null,
    val primaryActionListener: (() -> Unit)? = null,
    val primaryIconResId: Int = 0,
    val primaryActionContentDescription: String? = null,
    val secondaryAction: String? = null,
    val secondaryActionListener: (() -> Unit)? = null,
    val secondaryIconResId: Int = 0,
    val secondaryActionContentDescription: String? = null
)
