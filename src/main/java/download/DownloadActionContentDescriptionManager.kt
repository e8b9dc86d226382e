package download

/**
 * The accessibility description of the action a download control offers.
 */
interface DownloadActionContentDescriptionManager {
    fun getDescription(action: DownloadAction): String
}
