package app.devices2

/**
 * UI state of a device.
 * [Failed] holds the string resource of the error message.
 */
sealed class DeviceState {

    object Unpaired : DeviceState()
    object Paired : DeviceState()
    /**
     * errorCode is a string resource id, as DeviceRemover passes.
     */
    class Failed(val errorCode: Int) : DeviceState()
}
