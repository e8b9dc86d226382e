package installation

/**
 * Where the start-up task keeps the installation id it obtained, and where the readers find it.
 */
interface InstallationIdStore : InstallationIdReader, InstallationIdWriter
