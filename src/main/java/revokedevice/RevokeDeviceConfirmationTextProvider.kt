package revokedevice

/**
 * Texts of the revoke-device confirmation form; the messages name the device.
 */
interface RevokeDeviceConfirmationTextProvider {
    val title: String
    val subtitle: String
    val description: String
    val confirmButtonLabel: String
    val cancelButtonLabel: String

    fun getSuccessMessage(deviceName: String): String

    fun getErrorMessage(deviceName: String): String
}
