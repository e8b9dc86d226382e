package installation

import io.reactivex.rxjava3.core.Single

/**
 * Gets the installation id from the sources in their order: the first source that answers gives
 * the id, and when every source fails the last failure is passed on.
 */
class InstallationIdGenerator(private val sources: List<InstallationIdSource>) {

    fun getInstallationId(): Single<String> =
        sources.fold(Single.error<String>(IllegalStateException("No installation id source"))) { id, source ->
            id.onErrorResumeNext { source.fetchInstallationId() }
        }
}
