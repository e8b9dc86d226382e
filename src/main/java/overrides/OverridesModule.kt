package overrides

import app.consent.device.DeviceConsentStore
import app.consent.device.DeviceConsentStoreImpl
import app.consent.shared.ConsentNavigator
import app.consent3.ConsentService
import app.encoding.Encoder
import app.functions2.StartupRouter
import app.functions2.StartupSource
import com.obnomex.feature.consent.account.data.api.IxviZoServerImpl
import com.obnomex.feature.consent.account.data.repository.IxviZoRepositoryImpl
import com.obnomex.feature.consent.account.data.repository.IxviZoTypeRepositoryImpl
import com.obnomex.feature.consent.device.utils.AndroidBase64Encoder
import consent.text.ConsentScreenState
import consent.text.ConsentTextProvider
import consenturl.ConsentUrlProvider
import fr.m6.m6replay.feature.consent.inject.ConsentUrlProviderImpl
import fr.m6.m6replay.feature.consent.inject.DeviceConsentConfigImpl
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.BedrockGdprDeviceConsentStateProvider
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.mobile.BedrockGdprFlow
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.mobile.resourcemanager.DefaultGdprMainResourceManager
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.mobile.resourcemanager.DefaultGdprPrivacyResourceManager
import repository.AccountConsentRepository
import repository.AccountConsentTypeRepository
import toothpick.config.Module
import repository.ConsentRepository
import javax.inject.Provider
import toothpick.Scope

/**
 * The device consent plugin of this app: the Bedrock GDPR flow. SplashActivity,
 * DeviceConsentEntryActivity and MainActivity route through the StartupRouter, and the splash's
 * DeviceConsentTask reads the consent state from the StartupSource; the TC string it writes is
 * encoded with the Android Base64 encoder. Installed last, so it only adds what no earlier module
 * bound.
 */
class OverridesModule(scope: Scope) : Module() {

    init {
        bind(StartupRouter::class.java).to(BedrockGdprFlow::class.java)
        bind(StartupSource::class.java).to(BedrockGdprDeviceConsentStateProvider::class.java).singleton()
        bind(Encoder::class.java).toInstance(AndroidBase64Encoder())
        // The device consent that DeviceConsentTask and the GDPR use cases write and read.
        bind(DeviceConsentStore::class.java).toInstance(DeviceConsentStoreImpl())
        // The GDPR and TCF screens read whether to offer reject-all from it.
        bind(ConsentNavigator::class.java).to(DeviceConsentConfigImpl::class.java)
        // The texts of the GDPR main and privacy screens.
        bind(ConsentScreenState::class.java).to(DefaultGdprMainResourceManager::class.java)
        bind(ConsentTextProvider::class.java).to(DefaultGdprPrivacyResourceManager::class.java)

        // Account consent: one repository per scope, so its cached consent is shared.
        bind(AccountConsentRepository::class.java).to(IxviZoRepositoryImpl::class.java).singleton()
        // The older settings' (V4) preferences read it as ConsentRepository: the same instance.
        bind(ConsentRepository::class.java).toProviderInstance(Provider { scope.getInstance(AccountConsentRepository::class.java) as ConsentRepository })
        bind(AccountConsentTypeRepository::class.java).to(IxviZoTypeRepositoryImpl::class.java)
        bind(ConsentService::class.java).to(IxviZoServerImpl::class.java)
        bind(ConsentUrlProvider::class.java).to(ConsentUrlProviderImpl::class.java)
    }
}
