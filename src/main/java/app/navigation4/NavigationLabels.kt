package app.navigation4

/**
 * Texts for the navigation list: headers, empty state and actions.
 */
interface NavigationLabels {
    val title: String
    val subtitle: String
    val emptyMessage: String
    val actionLabel: String
    val retryLabel: String
}
