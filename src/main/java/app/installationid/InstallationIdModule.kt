package app.installationid

import com.obnomex.plugin.installationid.domain.InstallationIdStore
import installation.InstallationIdGenerator
import installation.InstallationIdReader
import installation.InstallationIdSource
import installation.InstallationIdWriter
import toothpick.Scope
import toothpick.config.Module

/**
 * Binds the installation id: one store for the start-up task and the readers, and a generator
 * that asks the given source classes in their order.
 */
class InstallationIdModule(scope: Scope, sources: List<*>) : Module() {

    init {
        val store = InstallationIdStore()
        bind(installation.InstallationIdStore::class.java).toInstance(store)
        bind(InstallationIdReader::class.java).toInstance(store)
        bind(InstallationIdWriter::class.java).toInstance(store)
        bind(InstallationIdGenerator::class.java).toProviderInstance {
            InstallationIdGenerator(sources.map { scope.getInstance(it as Class<*>) as InstallationIdSource })
        }
    }
}
