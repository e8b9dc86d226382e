/*
 * Analytics hooks for screens, category/action events, plain actions and errors tied to a screen.
 */
package app.events

interface TrackingCallback {
    fun onTrackScreen(screenName: String)

    fun onTrackEvent(category: String, action: String)

    fun onTrackAction(action: String)

    fun onTrackError(action: String, screen: String)

}
