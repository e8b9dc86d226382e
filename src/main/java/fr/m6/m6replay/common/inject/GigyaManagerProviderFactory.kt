/*
 * Builds a GigyaModule.GigyaManagerProvider for Toothpick. It fetches each of the provider's six
 * constructor dependencies from the scope it is given, in the order the constructor declares them.
 * The provider it returns later creates the account service when asked.
 */
package fr.m6.m6replay.common.inject

import app.account.ErrorLogger
import app.account.ResponseMapper
import android.app.Application
import com.sollevia.gigya.GigyaEncryptionIntegrityChecker
import app.config.ConfigStore
import storage.AccountStorageRepository
import toothpick.Factory
import toothpick.Scope

class `GigyaModule$GigyaManagerProvider__Factory` : Factory<GigyaModule.GigyaManagerProvider> {
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun createInstance(scope: Scope): GigyaModule.GigyaManagerProvider {
        val targetScope = getTargetScope(scope)
        return GigyaModule.GigyaManagerProvider(
            targetScope.getInstance(AccountStorageRepository::class.java),
            targetScope.getInstance(ErrorLogger::class.java),
            targetScope.getInstance(ResponseMapper::class.java),
            targetScope.getInstance(GigyaEncryptionIntegrityChecker::class.java),
            targetScope.getInstance(Application::class.java),
            targetScope.getInstance(ConfigStore::class.java)
        )
    }

    /**
     * All five flags report false, so this factory neither caches nor scopes the provider it
     * creates. The service is kept once only because of providesSingleton on its binding in
     * GigyaModule.
     */
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasProvidesSingletonAnnotation(): Boolean = false
    override fun hasSingletonAnnotation(): Boolean = false
    override fun hasReleasableAnnotation(): Boolean = false
    override fun hasProvidesReleasableAnnotation(): Boolean = false
}
