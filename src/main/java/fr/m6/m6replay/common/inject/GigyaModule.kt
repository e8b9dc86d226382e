/*
 * Wires the Gigya account stack into Toothpick. Bindings for storage, response mapping, error
 * reporting and message display feed the GigyaManagerProvider. The GigyaAccountService it builds
 * is then exposed under AccountRepository and AuthSession, and under GigyaManager through a
 * wrapper. The concrete storage, mapper and service classes get their own bindings. The interface
 * bindings reach them through providers handed the appScope passed into the constructor, rather
 * than the scope this module is installed in. The API key and domain are read from config only
 * when the service is built.
 */
package fr.m6.m6replay.common.inject

import app.account.AccountRepository
import app.account.AuthCallback
import app.account.AuthSession
import app.account.ErrorLogger
import app.account.GigyaAccountService
import app.account.MessageDisplay
import app.account.ResponseMapper
import tagging.TaggingPlanSet
import android.app.Application
import com.sollevia.gigya.AccountInterceptors
import com.sollevia.gigya.AccountRepositoryGigyaManager
import com.sollevia.gigya.GigyaManager
import com.sollevia.gigya.GigyaEncryptionIntegrityChecker
import com.sollevia.gigya.storage.EncryptedFileAccountStorageRepository
import app.config.ConfigStore
import fr.m6.m6replay.analytics.feature.AccountStorageErrorReporterImpl
import fr.m6.m6replay.analytics.feature.StackTraceReporterImpl
import javax.inject.Inject
import javax.inject.Provider
import app.viewmodel.ScopedInstanceProvider
import storage.AccountStorageRepository
import toothpick.Scope
import toothpick.config.Module

class GigyaModule(appScope: Scope) : Module() {
    init {
        bind(AuthCallback::class.java).to(AccountStorageErrorReporterImpl::class.java)
        bind(ErrorLogger::class.java).to(StackTraceReporterImpl::class.java)
        bind(MessageDisplay::class.java).toInstance(TaggingPlanSet)
        // Marked singleton so every request for the concrete storage class in this scope gets the
        // same object; the AccountStorageRepository binding below names this class for its
        // provider.
        bind(EncryptedFileAccountStorageRepository::class.java).singleton()
        bind(AccountStorageRepository::class.java).toProviderInstance(
            ScopedInstanceProvider(
                appScope,
                EncryptedFileAccountStorageRepository::class.java
            )
        ).providesSingleton()
        bind(AccountInterceptors::class.java).singleton()
        bind(ResponseMapper::class.java).toProviderInstance(
            ScopedInstanceProvider(
                appScope,
                AccountInterceptors::class.java
            )
        ).providesSingleton()
        // Toothpick creates the provider class through GigyaModule$GigyaManagerProvider__Factory,
        // and providesSingleton makes it keep the first service that get returns.
        bind(GigyaAccountService::class.java).toProvider(GigyaManagerProvider::class.java)
            .providesSingleton()
        bind(AccountRepository::class.java).toProviderInstance(
            ScopedInstanceProvider(
                appScope,
                GigyaAccountService::class.java
            )
        ).providesSingleton()
        bind(AuthSession::class.java).toProviderInstance(
            ScopedInstanceProvider(
                appScope,
                GigyaAccountService::class.java
            )
        )
            .providesSingleton()
        // The phone's login, register and social link screens ask for the same service under the
        // GigyaManager interface they were written against.
        bind(GigyaManager::class.java).toProviderInstance(Provider<GigyaManager> {
            // The lookup happens inside get, so AccountRepository, and the service behind it, is
            // only resolved when GigyaManager is first requested.
            AccountRepositoryGigyaManager(appScope.getInstance(AccountRepository::class.java))
        }).providesSingleton()
    }

    class GigyaManagerProvider @Inject constructor(
        private val accountStorageRepository: AccountStorageRepository,
        private val stackTraceReporter: ErrorLogger,
        private val accountInterceptor: ResponseMapper,
        private val gigyaEncryptionIntegrityChecker: GigyaEncryptionIntegrityChecker,
        private val application: Application,
        private val config: ConfigStore
    ) : Provider<GigyaAccountService> {
        override fun get(): GigyaAccountService {
            return GigyaAccountService(
                accountStorageRepository,
                stackTraceReporter,
                accountInterceptor,
                gigyaEncryptionIntegrityChecker,
                application,
                config.getString("gigyaApiKey"),
                config.getString("gigyaApiDomain")
            )
        }
    }
}
