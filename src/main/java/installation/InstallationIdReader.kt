package installation

/**
 * Reads the installation id that the start-up task obtained.
 */
interface InstallationIdReader {
    fun hasInstallationId(): Boolean

    fun readInstallationId(): String
}
