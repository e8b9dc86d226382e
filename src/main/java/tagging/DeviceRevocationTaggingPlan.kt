package tagging

/**
 * Reports the revocation of a device from the account.
 */
interface DeviceRevocationTaggingPlan {
    fun reportRevokeDeviceError(errorCode: String)

    fun reportRevokeDeviceSuccess()
}
