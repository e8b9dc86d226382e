package app.navigation.model

/** Publishes a [NavigationInfo]. */
interface NavigationInfoPublisher {
    /**
     * Takes a complete NavigationInfo, so the section code and navigation always travel together.
     */
    fun publish(info: NavigationInfo)
}
