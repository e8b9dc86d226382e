package installation

import io.reactivex.rxjava3.core.Single

/**
 * One way of getting the installation id: Firebase Installations, or an id kept on the device.
 * The start-up task asks the sources in order until one answers.
 */
interface InstallationIdSource {
    fun fetchInstallationId(): Single<String>
}
