package installation

/**
 * Keeps the installation id that the start-up task obtained, for the readers.
 */
interface InstallationIdWriter {
    fun writeInstallationId(installationId: String)
}
