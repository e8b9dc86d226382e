package tagging

import consent4.DeviceConsent

/**
 * Reports reads and updates of the device consent stored on the server.
 */
interface DeviceConsentTaggingPlan {
    fun reportDeviceConsentGetRemoteError(cmp: String)

    fun reportDeviceConsentGetRemoteSuccess()

    fun reportDeviceConsentUpdateRemoteError(cmp: String, isImmediate: Boolean, errorCode: String)

    fun reportDeviceConsentUpdateRemoteSuccess(cmp: String, isImmediate: Boolean)

    /**
     * The consent read for this device at start-up. Plans that do not track it keep this no-op.
     */
    fun reportDeviceConsent(deviceConsent: DeviceConsent) {}

    /**
     * A consent the user just saved, from the privacy screen or not. Plans that do not track it
     * keep this no-op.
     */
    fun reportDeviceConsentChanged(deviceConsent: DeviceConsent, isFromPrivacyCenter: Boolean) {}
}
