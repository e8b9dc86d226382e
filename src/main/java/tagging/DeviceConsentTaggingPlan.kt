package tagging

/**
 * Reports reads and updates of the device consent stored on the server.
 */
interface DeviceConsentTaggingPlan {
    fun reportDeviceConsentGetRemoteError(cmp: String)

    fun reportDeviceConsentGetRemoteSuccess()

    fun reportDeviceConsentUpdateRemoteError(cmp: String, isImmediate: Boolean, errorCode: String)

    fun reportDeviceConsentUpdateRemoteSuccess(cmp: String, isImmediate: Boolean)
}
