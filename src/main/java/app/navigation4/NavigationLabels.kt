/*
 * Five read-only strings: the app version, empty-state texts and retry labels.
 */
package app.navigation4

interface NavigationLabels {
    val appVersion: String
    val emptyMessage: String
    val emptyMessageDescription: String
    val retryLabel: String
    val retryContentDescription: String
}
