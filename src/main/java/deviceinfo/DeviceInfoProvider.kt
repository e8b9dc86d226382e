package deviceinfo

/**
 * The device model that the API headers carry.
 */
interface DeviceInfoProvider {
    fun getModel(): String
}
