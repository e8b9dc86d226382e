package app.consent.shared

/**
 * The device consent screens' config: DeviceConsentConfigImpl reads it from the app config.
 */
interface ConsentNavigator {
    /**
     * Whether the consent screens offer a reject-all button next to accept-all.
     */
    fun shouldShowRejectAll(): Boolean
}
