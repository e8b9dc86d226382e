package app.destination

/**
 * Interface marking a Fragment that can handle Back events.
 */
interface BackPressHandler {
    /**
     * Called when user presses the back button.
     *
     * @return true if fragment has consumed the event. False will let the event to be handled by activity.
     */
    fun onBackPressed2(): Boolean
}
