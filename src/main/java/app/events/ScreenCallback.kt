/*
 * Notified with the name of a screen being shown.
 */
package app.events

interface ScreenCallback {
    fun onScreenShown(screenName: String)
}
