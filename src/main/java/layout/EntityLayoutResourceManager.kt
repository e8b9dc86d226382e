package layout

/**
 * The texts of the alerts that a layout page shows when it cannot be loaded.
 */
interface EntityLayoutResourceManager {
    fun noConnectivityTitle(): String
    fun noConnectivityMessage(): String
    fun noConnectivityRetryMessage(): String
    fun genericTitle(): String
    fun genericMessage(): String
    fun retryActionLabel(): String
    fun retryActionDescription(): String
    fun cancelActionLabel(): String
}
